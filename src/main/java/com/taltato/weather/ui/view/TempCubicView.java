/*
 * Draws an hourly temperature curve whose points line up with the centres of a horizontal row of
 * forecast items. setData rounds each temperature and scales it between the rounded lowest and
 * highest values onto curveHeight. It adds one point per item plus extra end points at x = 0 and
 * at contentWidth, then requests layout and a redraw. onMeasure sizes the view from contentWidth
 * and fixed vertical dimensions. onDraw turns the shared points list into a chain of cubic Bézier
 * segments, with a faint vertical guide under each data point.
 */
package com.taltato.weather.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.taltato.weather.R;
import com.taltato.weather.repositories.bean.Forecasts12HourItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;


import app.weather.display.WeatherUtils;

import kotlin.collections.CollectionsKt;

public final class TempCubicView extends View {
    /**
     * Reused for every curve segment; onDraw resets it before each one.
     */
    public final Path curvePath = new Path();
    public final Paint curvePaint;
    /**
     * The vertical span the temperature range maps onto: the warmest point sits paddingTop from
     * the top and the coldest curveHeight below that.
     */
    public final float curveHeight = getResources().getDimension(R.dimen.hourly_weather_temp_curve_height);
    /**
     * Set by setData and read by onMeasure; zero until the first setData.
     */
    public float contentWidth;
    /**
     * The plot bottom is cubicHeight + paddingTop: guide lines end there, and the measured height
     * adds paddingBottom.
     */
    public final float cubicHeight = getResources().getDimension(R.dimen.hourly_weather_temp_cubic_height);
    /**
     * Gap left between a data point and the top of its guide line.
     */
    public final float curveSpace = getResources().getDimension(R.dimen.hourly_weather_temp_curve_space);
    public final ArrayList<Forecasts12HourItem> forecasts = new ArrayList<>();
    public final Path gridPath = new Path();
    public final Paint gridPaint;
    public final float itemMarginEnd = getResources().getDimension(R.dimen.hourly_weather_item_marginEnd);
    public final float itemMarginStart = getResources().getDimension(R.dimen.hourly_weather_item_marginStart);
    public final float itemWidth = getResources().getDimension(R.dimen.hourly_weather_item_width);
    /**
     * Curve vertices in pixels: a leading point at x = 0, one per forecast, and a trailing point
     * at contentWidth, so n forecasts give n + 2 points.
     */
    public final ArrayList<Point> points = new ArrayList<>();
    public final float paddingBottom = getResources().getDimension(R.dimen.hourly_weather_temp_cubic_padding_bottom);
    public final float paddingTop = getResources().getDimension(R.dimen.hourly_weather_temp_cubic_padding_top);
    public final float recyclerPadding = getResources().getDimension(R.dimen.hourly_weather_recycler_padding);

    public TempCubicView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The curve stroke is 2dp and the grid stroke 1dp, both converted to pixels.
        float stroke = WeatherUtils.dpToPx(2.0f);
        this.gridPaint = new Paint();
        this.curvePaint = new Paint();
        this.gridPaint.setColor(getResources().getColor(R.color.widget_text_color));
        this.gridPaint.setStrokeWidth(WeatherUtils.dpToPx(1.0f));
        this.gridPaint.setStyle(Paint.Style.STROKE);
        // Alpha 25 of 255 leaves the guide lines about 10% opaque.
        this.gridPaint.setAlpha(25);
        this.gridPaint.setAntiAlias(true);
        this.curvePaint.setColor(getResources().getColor(R.color.hour_weather_curve_color));
        this.curvePaint.setStrokeWidth(stroke);
        this.curvePaint.setStyle(Paint.Style.STROKE);
        this.curvePaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first setData the list is empty, so size is 0, every loop below is skipped
        // and nothing is drawn.
        ArrayList pointList = this.points;
        Path path = this.curvePath;
        Paint paint = this.curvePaint;
        int size = pointList.size();
        // Midpoint of each segment between neighbouring points
        Point[] midPoints = new Point[size];
        int midIndex = 0;
        while (midIndex < size) {
            int next = midIndex + 1;
            // Indices wrap with % size, so the last midpoint joins the trailing point back to the
            // leading one.
            midPoints[midIndex] = new Point((((Point) pointList.get(midIndex)).x + ((Point) pointList.get(next % size)).x) / 2, (((Point) pointList.get(midIndex)).y + ((Point) pointList.get(next % size)).y) / 2);
            midIndex = next;
        }
        // Point on each pair of midpoints, split by the ratio of the adjacent segment lengths
        Point[] splitPoints = new Point[size];
        int splitIndex = 0;
        while (splitIndex < size) {
            int next = splitIndex + 1;
            Point current = (Point) pointList.get(splitIndex);
            Point following = (Point) pointList.get(next % size);
            Point afterNext = (Point) pointList.get((splitIndex + 2) % size);
            int dx1 = current.x - following.x;
            int dy1 = current.y - following.y;
            double length1 = Math.sqrt((double) ((dy1 * dy1) + (dx1 * dx1)));
            int dx2 = following.x - afterNext.x;
            int dy2 = following.y - afterNext.y;
            double length2 = Math.sqrt((double) ((dy2 * dy2) + (dx2 * dx2)));
            Point startMid = midPoints[splitIndex];
            if (startMid == null) {
                break;
            }
            Point endMid = midPoints[next % size];
            if (endMid == null) {
                break;
            }
            // interpolate(endMid, startMid, t) gives startMid + (endMid - startMid) * t near
            // vertex next. E.g. segments 30px and 10px long give t = 0.75, three quarters of the
            // way toward the shorter segment's midpoint.
            splitPoints[splitIndex] = interpolate(endMid, startMid, length1 / (length2 + length1));
            splitIndex = next;
        }
        // Two bezier control points per vertex: the midpoints shifted onto the vertex and pulled toward it
        int controlCount = size * 2;
        Point[] controlPoints = new Point[controlCount];
        int controlIndex = 0;
        for (int index = 0; index < size; index++) {
            Point split = splitPoints[index];
            if (split == null) {
                break;
            }
            int next = index + 1;
            // The split point at index belongs to vertex next % size, so the shift (dx, dy) moves
            // it exactly onto that vertex, and both neighbouring midpoints move with it.
            Point vertex = (Point) pointList.get(next % size);
            int dx = split.x - vertex.x;
            int dy = split.y - vertex.y;
            Point startMid = midPoints[index];
            if (startMid == null) {
                break;
            }
            Point shiftedStart = new Point(startMid.x - dx, startMid.y - dy);
            Point endMid = midPoints[next % size];
            if (endMid == null) {
                break;
            }
            Point shiftedEnd = new Point(endMid.x - dx, endMid.y - dy);
            int secondIndex = controlIndex + 1;
            // Each control point lies 60% of the way from the vertex toward its shifted midpoint.
            // For vertex (i + 1) % size, index 2i faces the previous vertex and 2i + 1 the next.
            controlPoints[controlIndex] = interpolate(shiftedStart, vertex, 0.6d);
            controlIndex = secondIndex + 1;
            controlPoints[secondIndex] = interpolate(shiftedEnd, vertex, 0.6d);
        }
        // Only size - 1 segments are drawn, each point to the next, so nothing closes the loop
        // from the trailing point back to x = 0.
        int segmentCount = size - 1;
        int segment = 0;
        while (segment < segmentCount) {
            // control1 is the outgoing control of vertex segment, stored at 2 * segment - 1; for
            // segment 0 this wraps to controlCount - 1, which belongs to vertex 0. control2 at 2 *
            // segment is the incoming control of vertex segment + 1. E.g. with 4 points, segment 1
            // uses indices 1 and 2.
            Point control1 = controlPoints[((segment * 2) + controlCount - 1) % controlCount];
            if (control1 == null) {
                break;
            }
            Point control2 = controlPoints[(segment * 2) % controlCount];
            if (control2 == null) {
                break;
            }
            // Resetting per segment makes each segment a separate stroke.
            path.reset();
            path.moveTo((float) ((Point) pointList.get(segment)).x, (float) ((Point) pointList.get(segment)).y);
            float control1X = (float) control1.x;
            float control1Y = (float) control1.y;
            path.cubicTo(control1X, control1Y, (float) control2.x, (float) control2.y, (float) ((Point) pointList.get((segment + 1) % size)).x, (float) ((Point) pointList.get((segment + 1) % size)).y);
            canvas.drawPath(path, paint);
            segment++;
        }
        // Vertical guide line below every real data point
        int lineCount = this.points.size() - 1;
        // The loop runs from 1 to size - 2, skipping the leading and trailing points. Each line
        // starts curveSpace below its point and ends at the plot bottom.
        for (int index = 1; index < lineCount; index++) {
            Path linePath = this.gridPath;
            linePath.reset();
            Point point = this.points.get(index);
            linePath.moveTo((float) point.x, ((float) point.y) + this.curveSpace);
            linePath.lineTo((float) point.x, this.cubicHeight + this.paddingTop);
            canvas.drawPath(linePath, this.gridPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super's result is replaced, so the measure specs are ignored: width is contentWidth
        // rounded to the nearest pixel, height is cubicHeight + paddingTop + paddingBottom.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension((int) (this.contentWidth + 0.5), (int) ((this.cubicHeight + this.paddingTop) + this.paddingBottom));
    }

    /**
     * Replaces forecasts and points, then rebuilds the points. Null temperatures count as 0, both
     * when finding the extremes and when placing points.
     */
    public final void setData(List<Forecasts12HourItem> data) {
        int lowTemp;
        this.forecasts.clear();
        this.points.clear();
        this.forecasts.addAll(data);
        ArrayList<Forecasts12HourItem> forecastsForMin = this.forecasts;
        Iterator<Forecasts12HourItem> it = forecastsForMin.iterator();
        // Linear scan for the coldest item; the strict comparison keeps the first of equal values,
        // and a single item skips the loop.
        if (it.hasNext()) {
            Forecasts12HourItem coldest = it.next();
            if (it.hasNext()) {
                Double temperatureValue = coldest.getTemperatureValue();
                double coldestValue = temperatureValue == null ? 0.0d : temperatureValue.doubleValue();
                do {
                    Forecasts12HourItem candidate = it.next();
                    Double candidateTemperature = candidate.getTemperatureValue();
                    double candidateValue = candidateTemperature == null ? 0.0d : candidateTemperature.doubleValue();
                    if (Double.compare(coldestValue, candidateValue) > 0) {
                        coldest = candidate;
                        coldestValue = candidateValue;
                    }
                } while (it.hasNext());
            }
            Double lowTemperature = coldest.getTemperatureValue();
            int roundedTemp = 0;
            if (lowTemperature == null) {
                lowTemp = 0;
            } else {
                // Scaling uses these rounded whole values, not the raw temperatures.
                lowTemp = WeatherUtils.roundToInt(lowTemperature.doubleValue());
            }
            ArrayList<Forecasts12HourItem> forecastsForMax = this.forecasts;
            Iterator<Forecasts12HourItem> it2 = forecastsForMax.iterator();
            if (it2.hasNext()) {
                Forecasts12HourItem warmest = it2.next();
                if (it2.hasNext()) {
                    Double temperatureValue = warmest.getTemperatureValue();
                    double warmestValue = temperatureValue == null ? 0.0d : temperatureValue.doubleValue();
                    do {
                        Forecasts12HourItem candidate = it2.next();
                        Double candidateTemperature = candidate.getTemperatureValue();
                        double candidateValue = candidateTemperature == null ? 0.0d : candidateTemperature.doubleValue();
                        // Same scan for the warmest item, again keeping the first of equal values.
                        if (Double.compare(warmestValue, candidateValue) < 0) {
                            warmest = candidate;
                            warmestValue = candidateValue;
                        }
                    } while (it2.hasNext());
                }
                Double highTemperature = warmest.getTemperatureValue();
                if (highTemperature != null) {
                    roundedTemp = WeatherUtils.roundToInt(highTemperature.doubleValue());
                }
                float curveHeight = this.curveHeight;
                // Pixels per degree: e.g. a 100px curve over a 10° range gives 10px per degree.
                // When all temperatures round equal the scale is 0, and the curve lies flat at the
                // bottom of its area.
                float tempScale = roundedTemp == lowTemp ? 0f : curveHeight / ((float) (roundedTemp - lowTemp));
                float itemCount = (float) this.forecasts.size();
                // Each item takes marginStart + itemWidth + marginEnd; e.g. 12 items of 4 + 40 + 4
                // = 48px give 576px, plus recyclerPadding once.
                float itemsWidth = (this.itemMarginStart + this.itemMarginEnd + this.itemWidth) * itemCount;
                float recyclerPadding = this.recyclerPadding;
                this.contentWidth = itemsWidth + recyclerPadding;
                // Centre of the first item, rounded to the nearest pixel; each later item is
                // itemStep further right.
                int firstItemCenter = (int) ((this.itemWidth / ((float) 2)) + (recyclerPadding + this.itemMarginStart) + 0.5);
                float itemStep = this.itemWidth + this.itemMarginStart + this.itemMarginEnd;
                // Leading point at x = 0 continues the curve from the first item
                Double firstTemperature = ((Forecasts12HourItem) CollectionsKt.first(this.forecasts)).getTemperatureValue();
                int firstTemp = 0;
                if (firstTemperature != null) {
                    firstTemp = WeatherUtils.roundToInt(firstTemperature.doubleValue());
                }
                float firstOffset = ((float) (firstTemp - lowTemp)) * tempScale;
                // y = paddingTop + curveHeight - (temp - lowTemp) * tempScale, so colder sits
                // lower. E.g. paddingTop 10, curveHeight 100, low 10 and scale 10 put 15° at y 60
                // and 20° at y 10.
                this.points.add(new Point(0, (int) (this.paddingTop + (curveHeight - firstOffset))));
                int count = this.forecasts.size();
                for (int index = 0; index < count; index++) {
                    Double temperature = this.forecasts.get(index).getTemperatureValue();
                    if (temperature != null) {
                        roundedTemp = WeatherUtils.roundToInt(temperature.doubleValue());
                    } else {
                        roundedTemp = 0;
                    }
                    // x = index * itemStep + firstItemCenter, rounded; e.g. step 48 and centre 40
                    // give 40, 88, 136. y is truncated to an int.
                    this.points.add(new Point((int) ((((float) index) * itemStep) + ((float) firstItemCenter) + 0.5), (int) (this.curveHeight - (((float) (roundedTemp - lowTemp)) * tempScale) + this.paddingTop)));
                    // After the loop this leaves roundedTemp at 0, so a null last temperature
                    // below places the trailing point at 0°.
                    roundedTemp = 0;
                }
                // Trailing point at the full content width continues the curve from the last item
                Double lastTemperature = ((Forecasts12HourItem) CollectionsKt.last(this.forecasts)).getTemperatureValue();
                if (lastTemperature != null) {
                    roundedTemp = WeatherUtils.roundToInt(lastTemperature.doubleValue());
                }
                ArrayList<Point> pointList = this.points;
                float lastY = this.curveHeight - (((float) (roundedTemp - lowTemp)) * tempScale);
                float paddingTop = this.paddingTop;
                // x is contentWidth truncated to an int.
                pointList.add(new Point((int) this.contentWidth, (int) (lastY + paddingTop)));
                // Layout is requested so onMeasure picks up the new contentWidth, and the new
                // points are drawn even when the size stays the same.
                requestLayout();
                invalidate();
                return;
            }
            throw new NoSuchElementException();
        }
        // Reached for an empty list, after forecasts and points have already been cleared.
        throw new NoSuchElementException();
    }

    /** The point {@code t} of the way from {@code to} back towards {@code from}: to + (from - to) * t. */
    private static Point interpolate(Point from, Point to, double t) {
        // Coordinates are rounded to the nearest pixel, then narrowed to int.
        return new Point((int) Math.round(to.x + (from.x - to.x) * t), (int) Math.round(to.y + (from.y - to.y) * t));
    }
}
