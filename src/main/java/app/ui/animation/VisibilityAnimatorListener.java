/*
 * Reacts to an animator's start and end by switching which of two views is shown. The constructor
 * sets mode to 2, so its callbacks take the default branches. On end, those branches show one
 * layout and hide the other according to showPrimary, then cancel and clear the fragment's
 * visibilityAnimator. The mode 1 branches instead change visibility and alpha at start or end,
 * depending on showPrimary.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltato.weather.ui.main.favorite.FavoriteCitiesFragment;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    /** Selects which behaviour the callbacks run. */
    public final int mode;

    public final Object primaryView;

    public boolean showPrimary;

    public final Object secondaryView;

    public final Object fragment;

    public VisibilityAnimatorListener(ConstraintLayout primaryLayout, boolean showPrimary, ConstraintLayout secondaryLayout, FavoriteCitiesFragment fragment) {
        this.mode = 2;
        this.primaryView = primaryLayout;
        this.showPrimary = showPrimary;
        this.secondaryView = secondaryLayout;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 1:
                // With showPrimary false, the primary becomes INVISIBLE (4) and the secondary
                // becomes VISIBLE (0) at full alpha; with true, nothing happens at the end.
                if (!this.showPrimary) {
                    ((View) this.primaryView).setVisibility(4);
                    View view = (View) this.secondaryView;
                    view.setAlpha(1.0f);
                    view.setVisibility(0);
                    return;
                }
                return;
            default:
                ((ConstraintLayout) this.primaryView).setVisibility(this.showPrimary ? 0 : 8);
                ((ConstraintLayout) this.secondaryView).setVisibility(this.showPrimary ? 8 : 0);
                // Cancels the fragment's animator if one is set, then nulls the field, so the
                // fragment holds no animator after this end callback.
                ValueAnimator valueAnimator = ((FavoriteCitiesFragment) this.fragment).visibilityAnimator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                }
                ((FavoriteCitiesFragment) this.fragment).visibilityAnimator = null;
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 1:
                // With showPrimary true, the primary is made VISIBLE before the animation runs,
                // and the secondary starts transparent and INVISIBLE.
                if (this.showPrimary) {
                    ((View) this.primaryView).setVisibility(0);
                    View view = (View) this.secondaryView;
                    view.setAlpha(0.0f);
                    view.setVisibility(4);
                    return;
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
