package callback;

import com.taltato.weather.ui.view.PullDownLoadingLayout;

/**
 * The binding side of a generated load-state listener (generated code, written by hand): the
 * binding that owns the listener receives each load state with the listener's source id.
 */
public interface OnLoadStateCallback {
    void _internalCallbackOnLoadStateChange(int sourceId, PullDownLoadingLayout.LoadState state);
}
