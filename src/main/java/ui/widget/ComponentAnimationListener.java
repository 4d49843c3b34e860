/*
 * One animation listener that serves two kinds of target, chosen by kind. With kind 0 the target
 * is an NTPageIndicatorDot, which is made fully transparent when the animation ends. Any other
 * kind treats the target as a MainFragment, setting its view model's inAnimation flag to true on
 * start and repeat and to false at the end. The target must match the kind, or the cast throws.
 */
package ui.widget;

import android.view.animation.Animation;

import com.taltato.cardwidget.NTPageIndicatorDot;
import com.taltato.weather.ui.main.MainFragment;

public final class ComponentAnimationListener implements Animation.AnimationListener {
    /**
     * 0 selects the page-indicator behaviour; every other value selects the fragment behaviour.
     */
    public final int kind;
    public final Object target;

    public ComponentAnimationListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (kind) {
            case 0 -> {
            }
            default -> {
                MainFragment thiz = (MainFragment) target;
                thiz.getFragmentViewModel().setInAnimation(true);
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (kind) {
            case 0 -> {
                NTPageIndicatorDot thiz = (NTPageIndicatorDot) target;
                thiz.setAlpha(0F);
            }
            default -> {
                MainFragment thiz = (MainFragment) target;
                thiz.getFragmentViewModel().setInAnimation(false);
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (kind) {
            case 0 -> {
            }
            default -> {
                MainFragment thiz = (MainFragment) target;
                thiz.getFragmentViewModel().setInAnimation(true);
            }
        }
    }
}
