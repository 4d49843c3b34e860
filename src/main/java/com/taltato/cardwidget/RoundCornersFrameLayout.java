/*
 * A FrameLayout that clips its canvas to a rounded rectangle covering the whole view. The radius
 * comes from a "cornersRadius" attribute or from setCornersRadius, and a null radius means no
 * clipping. The constructor resolves the attribute and prefers a referenced resource over an
 * inline float. onDraw rebuilds the rounded path from the current size after the superclass has
 * drawn, so only later drawing on that canvas in this pass is limited.
 */
package com.taltato.cardwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.weather.display.WeatherUtils;

import com.taltato.weather.R;

import attributes.AppInitializer;

import java.util.Iterator;
import java.util.Map;

import core.DotPair;

public final class RoundCornersFrameLayout extends FrameLayout {
    public Canvas currentCanvas;
    public final AttributeSet attrs;
    /**
     * Null means no clipping is applied.
     */
    public Float cornersRadius;

    public RoundCornersFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0, 0);
        this.attrs = attrs;
        // FrameLayout skips onDraw when it has nothing to draw itself, so drawing must be enabled
        // here or the clip is never set.
        this.setWillNotDraw(false);
        Integer attrId = AppInitializer.findAttrId(context, "cornersRadius");
        DotPair attrPair = new DotPair(attrId, R.attr.cornersRadius);
        Map attrMap = WeatherUtils.toSingletonMap(attrPair);
        Iterator entries = AppInitializer.resolveAttrs(attrs, attrMap).entrySet().iterator();

        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            int key = ((Number) entry.getKey()).intValue();
            int resId = ((Number) entry.getValue()).intValue();
            if (key == R.attr.cornersRadius) {
                AttributeSet attributeSet = this.attrs;
                // a referenced resource wins over an inline float value
                int resourceValue = attributeSet.getAttributeResourceValue(resId, -1);
                // getAttributeFloatValue returns -1.0F when the attribute holds no float, and that
                // value is stored unchanged.
                this.cornersRadius = resourceValue != -1 ? context.getResources().getFloat(resourceValue)
                        : attributeSet.getAttributeFloatValue(resId, -1.0F);
            }
        }

    }

    public final AttributeSet getAttrs() {
        return this.attrs;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.currentCanvas = canvas;
        Number radiusValue = this.cornersRadius;
        if (radiusValue != null) {
            float radius = radiusValue.floatValue();
            Canvas target = this.currentCanvas;
            if (target != null) {
                Path path = new Path();
                // Built from the current width and height on every draw, so the clip follows size
                // changes.
                RectF rectF = new RectF(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight());
                path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
                target.clipPath(path);
            }
        }

    }

    public final void setCornersRadius(float radius) {
        // Negative radii are ignored and keep the previous value, while 0 is accepted and gives
        // square corners.
        if (radius < 0.0F) {
            return;
        }

        this.cornersRadius = radius;
        // invalidate triggers a redraw so onDraw applies the new clip.
        this.invalidate();
    }

}
