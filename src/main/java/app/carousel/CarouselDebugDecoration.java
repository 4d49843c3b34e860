/*
 * Draws one vertical line for each entry of keylineStates onto the canvas of a RecyclerView whose
 * layout manager is a CarouselLayoutManager. The stroke width comes from a dimension resource on
 * every pass. The colour is recomputed per entry from two colour constants.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.b1_2;
import androidx.recyclerview.widget.e1_2;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.taltato.weather.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends b1_2 {
    public final Paint strokePaint;
    /**
     * Starts as an empty unmodifiable list, so nothing is drawn until a new list is assigned to
     * this public field; it is read again on every draw.
     */
    public List<KeylineState> keylineStates;

    public CarouselDebugDecoration() {
        this.strokePaint = new Paint();
        this.keylineStates = Collections.unmodifiableList(new ArrayList<KeylineState>());
        this.strokePaint.setStrokeWidth(5.0f);
        this.strokePaint.setColor(-65281);
    }

    @Override
    public final void h(Canvas canvas, RecyclerView recyclerView) {
        // Runs on every draw and replaces the 5-pixel width set in the constructor with the value
        // of the keyline-width dimension resource.
        this.strokePaint.setStrokeWidth(recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));

        for(KeylineState next: this.keylineStates) {
            next.getClass();
            ThreadLocal colorTemp = a0.a_2.a;
            // Blend of magenta and blue at fraction 0
            float inverse = 1.0f - 0.0f;
            // With a fraction of 0 the inverse weight is 1, so each channel equals the channel of
            // -65281 and every -16776961 term adds 0; the paint keeps the colour the constructor
            // gave it.
            float alpha = Color.alpha(-16776961) * 0.0f + Color.alpha(-65281) * inverse;
            float red = Color.red(-16776961) * 0.0f + Color.red(-65281) * inverse;
            float green = Color.green(-16776961) * 0.0f + Color.green(-65281) * inverse;
            float blue = Color.blue(-16776961) * 0.0f + Color.blue(-65281) * inverse;
            this.strokePaint.setColor(Color.argb((int)alpha, (int)red, (int)green, (int)blue));
            next.getClass();
            // The cast throws ClassCastException if the layout manager is not a
            // CarouselLayoutManager; the line starts at whatever H() returns.
            float startY = ((CarouselLayoutManager)recyclerView.getLayoutManager()).H();
            next.getClass();
            float lineX = 0;
            e1_2 layoutManager = (CarouselLayoutManager)recyclerView.getLayoutManager();
            // The line ends at o minus E() of the same layout manager, and with lineX fixed at 0
            // it is drawn vertically at x = 0.
            float endY = layoutManager.o - layoutManager.E();
            canvas.drawLine(lineX, startY, lineX, endY, this.strokePaint);
        }

    }
}
