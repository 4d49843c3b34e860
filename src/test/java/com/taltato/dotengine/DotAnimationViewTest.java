package com.taltato.dotengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import app.weather.display.PlayOneShotListener;
import com.taltato.weather.R;
import com.taltato.weather.ui.view.MyDotAnimationView;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DotAnimationViewTest {
    @Test
    public void playsTheHeaderIconFromARawResourceOnce() {
        // The view reads the display's refresh rate, which only an activity context has.
        System.setProperty("robolectric.createActivityContexts", "true");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyDotAnimationView view = new MyDotAnimationView(activity, Robolectric.buildAttributeSet().build());
        // 150 px square with a 15-cell grid gives 10 px cells. So cell (7, 7) covers pixels 70 to
        // 79, and (75, 75) is its middle.
        activity.setContentView(view, new ViewGroup.LayoutParams(150, 150));
        // Fully opaque, so a pixel drawn at full dot strength equals the tint exactly.
        int tint = 0xFF336699;
        view.setTintColor(tint);
        // As the collapse header does: read on the caller's thread, play once.
        view.setAnimationFromRes(R.raw.widget_clearday_initial, (CoroutineScope) null, new PlayOneShotListener());
        // Lets the posted work run, so the drawable is in place and started before the checks.
        ShadowLooper.idleMainLooper();

        DotAnimationDrawable drawable = (DotAnimationDrawable) view.getDrawable();
        assertEquals(8, drawable.getNumberOfFrames());
        assertTrue(drawable.isRunning());
        // Twenty 50 ms steps, one second of looper time, run the one-shot animation past its eight
        // frames. It rests on the last one, index 7.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(drawable.getFrame(7), drawable.getCurrent());

        Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The sun's centre cell (7, 7) holds a full front dot; between the dots nothing is drawn.
        assertEquals(tint, bitmap.getPixel(75, 75));
        // The new bitmap starts transparent, so an undrawn pixel reads 0.
        assertEquals(0, bitmap.getPixel(1, 1));
        // The drag lookup maps a point onto the same grid.
        assertEquals(7 * 15 + 7, drawable.positionToKey(7, 7));
        assertEquals(4f, drawable.getRadiusByPosition(7, 7), 0.01f);
    }
}
