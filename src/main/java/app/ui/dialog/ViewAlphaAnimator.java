package app.ui.dialog;

import android.view.View;

import snackbar.SnackbarAnimator;

import viewsupport.ViewAnimatorCompat;
import viewsupport.ViewAnimations;

import java.util.WeakHashMap;

public final class ViewAlphaAnimator implements SnackbarAnimator {

    public final View view;

    public ViewAlphaAnimator(View view) {
        this.view = view;
    }

    @Override
    public final void hide(int duration) {
        WeakHashMap weakHashMap = ViewAnimations.tags;

        View view = this.view;
        // Starting from full opacity makes the fade-out visible even if the view was partly faded.
        view.setAlpha(1.0f);
        ViewAnimatorCompat animator = ViewAnimations.animate(view);
        animator.alpha(0.0f);
        animator.duration(duration);
        // A hide begins immediately.
        animator.startDelay(0);
    }

    @Override
    public final void show(int startDelay, int duration) {
        WeakHashMap weakHashMap = ViewAnimations.tags;

        View view = this.view;
        // Reset to invisible first; startDelay lets the caller delay the fade-in.
        view.setAlpha(0.0f);
        ViewAnimatorCompat animator = ViewAnimations.animate(view);
        animator.alpha(1.0f);
        animator.duration(duration);
        animator.startDelay(startDelay);
    }

}
