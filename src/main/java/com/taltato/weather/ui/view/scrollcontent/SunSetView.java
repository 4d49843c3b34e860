/*
 * Draws a daily sun path: a full cosine curve across the width between the margins, a dashed
 * horizon line, and a sun dot placed on the curve by the current time. The horizon sits at the
 * height where the first night segment ends, and the dot's place comes from the forecast's sunrise
 * and sunset. Every coordinate comes from setPointForAngle, which writes into the shared
 * curvePoint buffer, so each caller reads that buffer right after the call. setSunData stores the
 * forecast and requests a redraw, and onDraw recomputes the position.
 */
package com.taltato.weather.ui.view.scrollcontent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Forecasts1Day;

import java.time.ZonedDateTime;

import app.weather.display.WeatherUtils;

public final class SunSetView extends View {
    public final float margin = getResources().getDimension(R.dimen.info_card_margin_start);
    private final float mSunRadius = 13f;
    private final float mSunRadiusWithOutline;
    /**
     * The x,y output of setPointForAngle, overwritten on each call.
     */
    public final float[] curvePoint = new float[2];
    /**
     * The share of the curve width given to each night segment, before sunrise and after sunset;
     * the day gets the remaining 0.518.
     */
    public final float curveRatio = 0.241f;
    public final Paint curvePaint = new Paint();
    public final Paint sunPaint = new Paint();
    public final Paint sunOutlinePaint = new Paint();
    public final Paint dashedPaint = new Paint();
    public final Path curvePath = new Path();
    public final Path dashedPath = new Path();
    public Forecasts1Day forecast;
    /**
     * The last computed sun centre. -1 keeps the sun hidden until a valid forecast places it, and
     * the old position is kept when a later forecast fails the checks.
     */
    public float sunX = -1.0f;
    public float sunY = -1.0f;

    public SunSetView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        float dashedStrokeWidth = WeatherUtils.dpToPx(1.0f);
        float curveStrokeWidth = WeatherUtils.dpToPx(1.3f);
        mSunRadiusWithOutline = mSunRadius + 2;
        curvePaint.setColor(getResources().getColor(R.color.widget_text_color));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(curveStrokeWidth);
        curvePaint.setAntiAlias(true);
        sunPaint.setColor(getResources().getColor(R.color.weather_red_fill_color));
        sunPaint.setStyle(Paint.Style.FILL);
        sunPaint.setAntiAlias(true);
        sunOutlinePaint.setColor(getResources().getColor(R.color.weather_main_card_bg_color));
        sunOutlinePaint.setStrokeWidth(4.0f);
        sunOutlinePaint.setStyle(Paint.Style.STROKE);
        sunOutlinePaint.setAntiAlias(true);
        dashedPaint.setColor(getResources().getColor(R.color.hour_weather_curve_color));
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(dashedStrokeWidth);
        dashedPaint.setAntiAlias(true);
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{4.0f, 4.0f}, 0.0f));
    }

    private float getCosCurveWidth() {
        return getWidth() - 2 * margin;
    }

    public final void setPointForAngle(float angle) {
        // Maps 0 to 360 degrees linearly onto x and, through 1 minus cos, onto y. Angles 0 and 360
        // sit at height minus radius and 180 sits at radius, so the sun stays inside the view.
        double d = (getHeight() / 2.0f) - mSunRadius;
        float lift = (float) ((1.0f - Math.cos((angle * 3.141592653589793d) / 180.0f)) * d);
        float x = ((getCosCurveWidth() / 360.0f) * angle) + margin;
        float[] point = curvePoint;
        point[0] = x;
        point[1] = (getHeight() - lift) - mSunRadius;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = curvePath;
        path.reset();
        setPointForAngle(0.0f);
        float[] point = curvePoint;
        path.moveTo(point[0], point[1]);
        for (int i = 0; i < 361; i++) {
            setPointForAngle(i);
            path.lineTo(point[0], point[1]);
        }
        canvas.drawPath(path, curvePaint);
        Path linePath = dashedPath;
        linePath.reset();
        // This reduces to curveRatio times 360, about 86.8 degrees, which is where the morning
        // night segment ends.
        float dashedAngle = (((getCosCurveWidth() * curveRatio) / getCosCurveWidth()) * 360);
        setPointForAngle(dashedAngle);
        linePath.moveTo(margin, point[1]);
        linePath.lineTo(getWidth() - margin, point[1]);
        canvas.drawPath(linePath, dashedPaint);
        Forecasts1Day forecasts1Day = forecast;
        if (forecasts1Day != null) {
            int riseMinutes = WeatherUtils.toMinutes(forecasts1Day.getRise());
            int setMinutes = WeatherUtils.toMinutes(forecasts1Day.getSet());
            // These checks keep the three divisors below non-zero: a sunrise at minute 0, equal
            // rise and set times, or a sunset at minute 1440 would each divide by zero.
            if (riseMinutes != 0 && setMinutes != 0 && setMinutes != riseMinutes && 1440 != setMinutes) {
                float nightWidth = getCosCurveWidth() * curveRatio;
                float dayWidth = (1 - (2 * curveRatio)) * getCosCurveWidth();
                float morningStep = nightWidth / riseMinutes;
                float dayStep = dayWidth / (setMinutes - riseMinutes);
                float eveningStep = nightWidth / (1440 - setMinutes);
                ZonedDateTime now = ZonedDateTime.now();
                int minuteOfDay = (now.getHour() * 60) + now.getMinute();
                // Each segment maps its minutes linearly onto its share of the width. For example,
                // with sunrise 360 and sunset 1080, noon (720) lands at half the day width plus
                // the night width, which is 0.5 of the curve, or 180 degrees, the top.
                if (minuteOfDay >= 0 && minuteOfDay <= riseMinutes) {
                    setPointForAngle(morningStep * minuteOfDay / getCosCurveWidth() * 360);
                } else if (riseMinutes <= minuteOfDay && minuteOfDay <= setMinutes) {
                    setPointForAngle((dayStep * (minuteOfDay - riseMinutes) + nightWidth) / getCosCurveWidth() * 360);
                } else if (setMinutes <= minuteOfDay && minuteOfDay < 1441) {
                    setPointForAngle((eveningStep * (minuteOfDay - setMinutes) + (nightWidth + dayWidth))
                            / getCosCurveWidth() * 360);
                }
                sunX = curvePoint[0];
                sunY = curvePoint[1];
            }
        }
        if (sunX > 0.0f && sunY > 0.0f) {
            setPointForAngle(0.0f);
            // The sun is filled first, then a stroked ring 2 px wider in the card background
            // colour is drawn around it.
            canvas.drawCircle(sunX, sunY, mSunRadius, sunPaint);
            canvas.drawCircle(sunX, sunY, mSunRadiusWithOutline, sunOutlinePaint);
        }
    }

    public final void setSunData(Forecasts1Day forecasts1Day) {
        forecast = forecasts1Day;
        invalidate();
    }
}
