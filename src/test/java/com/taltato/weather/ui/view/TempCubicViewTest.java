/*
 * Tests TempCubicView's hourly temperature curve. The points computed for nearly flat temperatures
 * must stay inside the vertical curve area. After a draw, new temperatures for the same number of
 * hours must make the view dirty again.
 */
package com.taltato.weather.ui.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import com.taltato.weather.repositories.bean.Forecasts12HourItem;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.DoubleStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hourly temperature curve of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class TempCubicViewTest {

    /**
     * Makes one Forecasts12HourItem per temperature, with the constant 1 and the temperature set
     * and every other field null.
     */
    private static List<Forecasts12HourItem> hours(double... temperatures) {
        return DoubleStream.of(temperatures).mapToObj(t -> new Forecasts12HourItem(null, null, 1, t, null, null, null, null, null))
                .collect(Collectors.toList());
    }

    @Test
    public void aSteadyTemperatureLiesInTheCurveAreaAndNewTemperaturesAreDrawn() {
        TempCubicView view = new TempCubicView(Robolectric.buildActivity(Activity.class).setup().get(), null);
        // The values 20, 20.2 and 19.8 span only 0.4 degrees. Even so, every y must map into the
        // range from paddingTop to paddingTop + curveHeight.
        view.setData(hours(20, 20.2, 19.8));
        for (Point point : view.points) {
            assertTrue("y " + point.y, point.y >= view.paddingTop && point.y <= view.paddingTop + view.curveHeight);
        }

        // Unspecified measure specs let the view choose its own size, which then sizes the layout
        // and the bitmap.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Drawing clears the dirty state, so isDirty afterwards shows that setData itself asked
        // for a redraw.
        view.draw(new Canvas(Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        view.setData(hours(12, 18, 15));
        assertTrue("the same number of hours with new temperatures is drawn again", view.isDirty());
    }
}
