/*
 * Fades the snackbar's content view by animating its alpha, as the content callback that the bar
 * invokes on show and hide.
 */
package app.ui.dialog;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.material.snackbar.ContentViewCallback;

public final class ViewAlphaAnimator implements ContentViewCallback {

    public final View view;

    public ViewAlphaAnimator(View view) {
        this.view = view;
    }

    @Override
    public final void animateContentOut(int delay, int duration) {

        View view = this.view;
        // Alpha is reset to 1 first, so the fade-out always starts from full opacity.
        view.setAlpha(1.0f);
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        animator.alpha(0.0f);
        animator.setDuration(duration);
        // The fade-out starts at once; only the duration is taken from the arguments.
        animator.setStartDelay(0);
    }

    @Override
    public final void animateContentIn(int startDelay, int duration) {

        View view = this.view;
        // Starting from 0 keeps the view hidden until the fade-in runs after startDelay.
        view.setAlpha(0.0f);
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
        animator.alpha(1.0f);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
    }

}
