/*
 * ConstraintLayout clipped to an outline from RoundOutlineProvider, which is given the layout
 * itself. The radius field holds the corner size read from XML.
 */
package com.taltato.weather.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltato.weather.R;



public final class RoundedLayout extends ConstraintLayout {
    public float radius;

    public RoundedLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundedLayout);
        float dimension = getResources().getDimension(R.dimen.corner_radius_20_dp);
        // Index 0 is the first attribute of the RoundedLayout styleable; without it the radius
        // defaults to corner_radius_20_dp in pixels. recycle hands the pooled TypedArray back.
        this.radius = array.getDimension(0, dimension);
        array.recycle();
        setClipToOutline(true);
        setElevation(0.0f);
        setOutlineProvider(new RoundOutlineProvider(this));
    }

    public final float getRadius() {
        return this.radius;
    }

    public final void setRadius(float radius) {
        this.radius = radius;
    }
}
