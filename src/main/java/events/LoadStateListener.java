package events;

import callback.OnLoadStateCallback;

import com.taltato.weather.ui.view.PullDownLoadingLayout;
import com.taltato.weather.ui.view.pulldown.LoadStateChangeListener;

/**
 * The generated listener a binding sets on a pull-down layout (generated code, written by hand):
 * it hands each load state to the binding with its source id.
 */
public final class LoadStateListener implements LoadStateChangeListener {
    public final int sourceId;
    public final OnLoadStateCallback callback;

    public LoadStateListener(int sourceId, OnLoadStateCallback callback) {
        this.sourceId = sourceId;
        this.callback = callback;
    }

    @Override
    public void onLoadStateChange(PullDownLoadingLayout.LoadState state) {
        // Passes sourceId so one binding callback can tell which of its layouts changed.
        callback._internalCallbackOnLoadStateChange(sourceId, state);
    }
}
