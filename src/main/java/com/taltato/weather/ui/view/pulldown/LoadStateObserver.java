package com.taltato.weather.ui.view.pulldown;

import androidx.core.view.WindowInsetsCompat;

import com.taltato.weather.ui.view.PullDownLoadingLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A child of {@link PullDownLoadingLayout} (the collapse header, an error child, the load state
 * view) that follows the layout's load state.
 */
public interface LoadStateObserver {
    void onLoadStateChanged(PullDownLoadingLayout.LoadState state);

    /**
     * Optional; an observer with no loading display can leave this empty.
     */
    default void startLoading() {
    }

    /** Stops the loading display, then runs {@code onStopped}. */
    default void stopLoading(Function0<Unit> onStopped) {
        // There is no display to stop here, so onStopped runs at once; overrides must still invoke
        // it.
        onStopped.invoke();
    }

    default void onApplyWindowInsets(WindowInsetsCompat insets) {
    }

    default void onReset() {
    }
}
