/*
 * Forwards each frame of a ValueAnimator to a static handler on DotTranslationTransitionAnimation,
 * passing the animation it was built with. The index fixed at construction picks the handler, so
 * one instance serves one animator for its whole life.
 */
package com.taltato.dotengine.transition;

import android.animation.ValueAnimator;

/**
 * Routes animator updates to one of the translation animation's update handlers, chosen by index.
 */
public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int index;
    public final DotTranslationTransitionAnimation animation;

    public AnimationUpdateDispatcher(DotTranslationTransitionAnimation animation, int index) {
        this.index = index;
        this.animation = animation;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.index) {
            case 0: {
                DotTranslationTransitionAnimation.onUpdateHideDots(this.animation, animator);
                break;
            }
            case 1: {
                DotTranslationTransitionAnimation.onUpdateShowDots(this.animation, animator);
                break;
            }
            // Any index other than 0 or 1, negatives included, falls through to the translation
            // handler.
            default: {
                DotTranslationTransitionAnimation.onUpdateTranslationDots(this.animation, animator);
                break;
            }
        }
    }
}
