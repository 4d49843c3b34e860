/*
 * DotAnimationView with its drag effect off; every touch is rewritten as ACTION_DOWN (0) before it
 * is passed on.
 */
package com.taltato.weather.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.taltato.dotengine.DotAnimationView;

public final class MyDotAnimationView extends DotAnimationView {
    public MyDotAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDragEffect(false);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            event.setAction(0);
        }
        super.onTouchEvent(event);
        // Returning false means this view does not claim the gesture.
        return false;
    }
}
