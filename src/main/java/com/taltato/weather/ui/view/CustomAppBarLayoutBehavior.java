/*
 * AppBarLayout behavior that swallows touches within 24dp of the bottom of the CoordinatorLayout
 * while the system reports gesture navigation. Every other touch goes to the standard behavior.
 */
package com.taltato.weather.ui.view;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public final class CustomAppBarLayoutBehavior extends AppBarLayout.Behavior {
    /**
     * CoordinatorLayout uses this (Context, AttributeSet) constructor when the behavior is named
     * in a layout_behavior attribute.
     */
    public CustomAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout coordinatorLayout, AppBarLayout view, MotionEvent ev) {
        boolean isExpanding = false;
        // With gesture navigation (navigation_mode 2), touches in the bottom 24dp are consumed here
        if (ev.getY() > coordinatorLayout.getHeight() - ((int) (24 * coordinatorLayout.getResources().getDisplayMetrics().density))) {
            Context context = coordinatorLayout.getContext();
            if (Settings.Secure.getInt(context.getContentResolver(), "navigation_mode", 0) == 2) {
                isExpanding = true;
            }
        }
        if (isExpanding) {
            // Returning true consumes the event, so the base drag handling never sees it.
            return true;
        }
        return super.onTouchEvent(coordinatorLayout, view, ev);
    }
}
