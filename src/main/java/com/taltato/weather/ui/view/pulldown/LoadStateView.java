/*
 * A spinner that stays transparent and animates only between startLoading and stopLoading. It
 * ignores load-state changes themselves.
 */
package com.taltato.weather.ui.view.pulldown;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.widget.ProgressBar;

import com.taltato.weather.ui.view.PullDownLoadingLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The spinner the pull-down layout shows while it loads. */
public final class LoadStateView extends ProgressBar implements LoadStateObserver {
    public LoadStateView(Context context) {
        super(context);
        setIndeterminate(true);
        // Starts fully transparent, so it draws nothing until its alpha is raised.
        setAlpha(0f);
    }

    @Override
    public void onLoadStateChanged(PullDownLoadingLayout.LoadState state) {
    }

    @Override
    public void startLoading() {
        if (getIndeterminateDrawable() instanceof Animatable) {
            ((Animatable) getIndeterminateDrawable()).start();
        }
    }

    @Override
    public void stopLoading(Function0<Unit> onStopped) {
        if (getIndeterminateDrawable() instanceof Animatable) {
            ((Animatable) getIndeterminateDrawable()).stop();
        }
        // Runs even when the drawable is not Animatable, so the caller's follow-up always happens.
        onStopped.invoke();
    }
}
