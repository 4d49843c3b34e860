package app.weather.display;

import androidx.recyclerview.widget.RecyclerView;

import com.taltato.weather.ui.view.PullDownLoadingLayout$UiMode$Normal;
import pulldown.UiMode;
import support.Support;
import viewsupport.LayoutState;
import viewsupport.ViewHelper;

import java.util.WeakHashMap;

public final class ScrollToTopRunnable implements Runnable {
    public final int index;
    public final UiMode uiMode;
    public final RecyclerView recyclerView;

    /**
     * index only chooses which listener variant is queued; every case does the same scroll.
     */
    public ScrollToTopRunnable(UiMode uiMode, RecyclerView recyclerView, int index) {
        this.index = index;
        this.uiMode = uiMode;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        int index = this.index;
        UiMode uiMode = this.uiMode;
        RecyclerView recyclerView = this.recyclerView;
        switch (index) {
            case 0:
                Support.checkNotNullParameter(recyclerView, "$this_submitDataList");
                PullDownLoadingLayout$UiMode$Normal normal = uiMode instanceof PullDownLoadingLayout$UiMode$Normal ? (PullDownLoadingLayout$UiMode$Normal) uiMode : null;
                // Only a Normal mode with resetViewProperty set causes a scroll; any other mode,
                // or null, does nothing.
                if (normal != null && normal.resetViewProperty) {
                    WeakHashMap weakHashMap = ViewHelper.VIEW_CACHE;
                    // scroll now if already laid out, otherwise after the next layout pass
                    if (LayoutState.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested()) {
                        recyclerView.scrollToPosition(0);
                        return;
                    } else {
                        recyclerView.addOnLayoutChangeListener(new ScrollToTopOnLayoutListener(recyclerView, 0));
                        return;
                    }
                }
                return;
            case 1:
                Support.checkNotNullParameter(recyclerView, "$this_submitDataList");
                PullDownLoadingLayout$UiMode$Normal normal2 = uiMode instanceof PullDownLoadingLayout$UiMode$Normal ? (PullDownLoadingLayout$UiMode$Normal) uiMode : null;
                if (normal2 != null && normal2.resetViewProperty) {
                    WeakHashMap weakHashMap2 = ViewHelper.VIEW_CACHE;
                    if (LayoutState.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested()) {
                        recyclerView.scrollToPosition(0);
                        return;
                    } else {
                        recyclerView.addOnLayoutChangeListener(new ScrollToTopOnLayoutListener(recyclerView, 1));
                        return;
                    }
                }
                return;
            default:
                Support.checkNotNullParameter(recyclerView, "$this_submitDataList");
                PullDownLoadingLayout$UiMode$Normal normal3 = uiMode instanceof PullDownLoadingLayout$UiMode$Normal ? (PullDownLoadingLayout$UiMode$Normal) uiMode : null;
                if (normal3 != null && normal3.resetViewProperty) {
                    WeakHashMap weakHashMap3 = ViewHelper.VIEW_CACHE;
                    if (LayoutState.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested()) {
                        recyclerView.scrollToPosition(0);
                        return;
                    } else {
                        recyclerView.addOnLayoutChangeListener(new ScrollToTopOnLayoutListener(recyclerView, 2));
                        return;
                    }
                }
                return;
        }
    }
}
