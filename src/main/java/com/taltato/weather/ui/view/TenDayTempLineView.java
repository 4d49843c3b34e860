/*
 * Draws a low-to-high temperature bar over a full-width track, scaled so minTemp sits at the left
 * edge and maxTemp at the right, with an optional marker at currentTemp. Callers assign the
 * temperature fields directly; the view has no setters and does not redraw itself when they
 * change. onDraw works out every position from those fields and the view width on each pass.
 */
package com.taltato.weather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.taltato.weather.R;

public final class TenDayTempLineView extends View {
    public final Paint maxLinePaint = new Paint();
    public final Paint barPaint = new Paint();
    public final Paint maxMarkerPaint = new Paint();
    public final Paint currentMarkerPaint = new Paint();
    public Float minMarkerX;
    public Float maxMarkerX;
    public int minTemp;
    public int maxTemp;
    public float barStart;
    public float barEnd;
    public int lowTemp;
    public int highTemp;
    public Integer currentTemp;
    public final float lineHeight = this.getResources().getDimension(R.dimen.ten_day_weather_temp_line_height);
    public final float barHeight;
    /**
     * Marker widths and barHeight are raw pixel values, not converted from dp.
     */
    public final float minMarkerWidth = 5.2f;
    public final float maxMarkerWidth = 18.0f;

    public TenDayTempLineView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.barHeight = 5.0f;
        // onDraw resets both to null and recomputes them each pass, so these starting values are
        // never drawn.
        this.maxMarkerX = this.minMarkerX = 0.0f;
        this.maxLinePaint.setAntiAlias(true);
        this.maxLinePaint.setColor(this.getResources().getColor(R.color.ten_day_max_line_color));
        this.barPaint.setAntiAlias(true);
        this.barPaint.setColor(this.getResources().getColor(R.color.widget_text_color));
        this.maxMarkerPaint.setAntiAlias(true);
        this.maxMarkerPaint.setColor(this.getResources().getColor(R.color.weather_main_card_bg_color));
        this.currentMarkerPaint.setAntiAlias(true);
        this.currentMarkerPaint.setColor(this.getResources().getColor(R.color.ten_day_current_temp_color));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float viewWidth = (float) this.getWidth();
        // Pixels per degree across the full width; e.g. width 200, minTemp 0 and maxTemp 20 give
        // 10, placing lowTemp 5 and highTemp 15 at 50 and 150.
        float tempWidth = viewWidth / ((float) (this.maxTemp - this.minTemp));
        this.barStart = ((float) (this.lowTemp - this.minTemp)) * tempWidth;
        this.barEnd = ((float) (this.highTemp - this.minTemp)) * tempWidth;
        this.maxMarkerX = null;
        this.minMarkerX = null;
        Integer current = this.currentTemp;
        if (current != null) {
            int intValue = current.intValue();
            int min = this.minTemp;
            // Markers are aligned to the edge at the range ends and centred otherwise
            if (intValue == min) {
                this.minMarkerX = 0.0f;
                this.maxMarkerX = 0.0f;
            } else {
                int max = this.maxTemp;
                if (intValue == max) {
                    // With that example, current 20 gives x 194.8 and 182, so both markers end
                    // flush with the right edge; at minTemp both start at 0.
                    this.minMarkerX = (((float) (intValue - min)) * tempWidth) - this.minMarkerWidth;
                    this.maxMarkerX = (tempWidth * ((float) (intValue - this.minTemp))) - this.maxMarkerWidth;
                } else {
                    // Current 10 gives x 97.4 for the inner marker and 91 for the outer one, both
                    // centred on 100.
                    this.minMarkerX = (((float) (intValue - min)) * tempWidth) - (this.minMarkerWidth / ((float) 2));
                    this.maxMarkerX = (tempWidth * ((float) (intValue - this.minTemp))) - (this.maxMarkerWidth / ((float) 2));
                }
            }
        }
        float cy = ((float) this.getMeasuredHeight()) / 2.0f;
        // Layers are drawn in order, each over the last: track, bar, outer marker, inner marker.
        // Corner radii are 0, so all are plain rectangles; the track and bar are barHeight thick,
        // centred on half the measured height.
        canvas.drawRoundRect(0.0f, cy - (this.barHeight / ((float) 2)), (float) this.getMeasuredWidth(), (((float) this.getMeasuredHeight()) / 2.0f) + (this.barHeight / ((float) 2)), 0.0f, 0.0f, this.maxLinePaint);
        canvas.drawRoundRect(this.barStart, (((float) this.getMeasuredHeight()) / 2.0f) - (this.barHeight / ((float) 2)), this.barEnd, (((float) this.getMeasuredHeight()) / 2.0f) + (this.barHeight / ((float) 2)), 0.0f, 0.0f, this.barPaint);
        Float maxMarker = this.maxMarkerX;
        if (maxMarker != null) {
            float x = maxMarker.floatValue();
            // The outer marker spans the full lineHeight in the card background colour.
            canvas.drawRoundRect(x, 0.0f, this.maxMarkerWidth + x, this.lineHeight, 0.0f, 0.0f, this.maxMarkerPaint);
        }
        Float minMarker = this.minMarkerX;
        if (minMarker != null) {
            float x = minMarker.floatValue();
            // The inner marker is inset 5px at top and bottom, in the current-temperature colour,
            // over the outer marker.
            canvas.drawRoundRect(x, 5.0f, this.minMarkerWidth + x, this.lineHeight - 5.0f, 0.0f, 0.0f, this.currentMarkerPaint);
        }
    }
}
