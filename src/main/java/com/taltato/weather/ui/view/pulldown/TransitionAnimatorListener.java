/*
 * Applies a target load state to a PullDownLoadingLayout once its pull animation stops, so the
 * state changes only after the motion ends.
 */
package com.taltato.weather.ui.view.pulldown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.taltato.weather.ui.view.PullDownLoadingLayout;

/** Sets the layout's final load state once the pull animation ends. */
public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    private final PullDownLoadingLayout layout;
    private final PullDownLoadingLayout.LoadState toState;

    public TransitionAnimatorListener(PullDownLoadingLayout layout, PullDownLoadingLayout.LoadState toState) {
        this.layout = layout;
        this.toState = toState;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so a cancelled pull still lands in
        // toState.
        layout.setLoadState(toState);
    }
}
