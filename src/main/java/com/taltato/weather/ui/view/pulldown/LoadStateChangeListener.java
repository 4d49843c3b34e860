package com.taltato.weather.ui.view.pulldown;

import com.taltato.weather.ui.view.PullDownLoadingLayout;

/** Told of each load state change of a {@link PullDownLoadingLayout} (a pull starts a refresh). */
public interface LoadStateChangeListener {
    /**
     * Receives the layout's new load state on each change.
     */
    void onLoadStateChange(PullDownLoadingLayout.LoadState state);
}
