package app.listener;

import android.view.View;

/**
 * The click listener the binding classes set on their clickable views (in place of the one the
 * DataBinding compiler generates): hands the click on to the binding with the id of its source.
 */
public final class ViewClickCallback implements View.OnClickListener {
    private final OnViewClickListener listener;
    private final int sourceId;

    public ViewClickCallback(OnViewClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The source id lets one binding listener tell its views apart. The listener must not be
        // null.
        listener.onViewClick(view, sourceId);
    }
}
