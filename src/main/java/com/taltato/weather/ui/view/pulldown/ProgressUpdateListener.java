/*
 * Turns each pull-animation frame into a pixel offset that both moves a PullDownLoadingLayout's
 * children and sets its transition alpha.
 */
package com.taltato.weather.ui.view.pulldown;

import android.animation.ValueAnimator;

import com.taltato.weather.ui.view.PullDownLoadingLayout;

/** Moves the children of the layout along an animated pull of {@code distance} pixels. */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final float distance;
    private final PullDownLoadingLayout layout;

    public ProgressUpdateListener(float distance, PullDownLoadingLayout layout) {
        this.distance = distance;
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must give Float values or the cast throws; a fraction of 0.5 with a
        // distance of 200 gives 100 px.
        float offset = (Float) animation.getAnimatedValue() * distance;
        layout.translateChildren(offset);
        layout.updateTransitionAlpha(offset);
    }
}
