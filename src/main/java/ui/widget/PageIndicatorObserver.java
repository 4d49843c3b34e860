/*
 * Keeps a page-indicator dot in step with a RecyclerView adapter: after items are inserted or
 * removed, it recomputes the dot positions and redraws. Other change notifications keep the
 * default empty handling of AdapterDataObserver.
 */
package ui.widget;

import androidx.recyclerview.widget.RecyclerView;

import com.taltato.cardwidget.NTPageIndicatorDot;

public final class PageIndicatorObserver extends RecyclerView.AdapterDataObserver {
    public final NTPageIndicatorDot dot;

    public PageIndicatorObserver(NTPageIndicatorDot dot) {
        this.dot = dot;
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        this.dot.updateDotPositions();
        this.dot.invalidate();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        this.dot.updateDotPositions();
        this.dot.invalidate();
    }
}
