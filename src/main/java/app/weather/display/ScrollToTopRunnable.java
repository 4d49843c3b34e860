/*
 * Returns a RecyclerView to its first item, but only when the UI mode is Normal with
 * resetViewProperty set. If the list is already laid out and has no layout pending, it scrolls at
 * once. Otherwise it registers a ScrollToTopOnLayoutListener, which scrolls after the next layout
 * and then removes itself.
 */
package app.weather.display;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.weather.ui.view.PullDownLoadingLayout;
import com.taltato.weather.ui.view.PullDownLoadingLayout.UiMode;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToTopRunnable implements Runnable {
    public final int index;
    public final UiMode uiMode;
    public final RecyclerView recyclerView;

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
        // All three index branches run the same steps; the index is only passed on to the layout
        // listener as 0, 1 or 2, matching the branch.
        switch (index) {
            case 0:
                Intrinsics.checkNotNullParameter(recyclerView, "$this_submitDataList");
                // Any mode other than UiMode.Normal, null included, leaves the scroll position
                // alone, and so does a Normal mode whose resetViewProperty is false.
                UiMode.Normal normal = uiMode instanceof UiMode.Normal ? (UiMode.Normal) uiMode : null;
                if (normal != null && normal.getResetViewProperty()) {
                    // scroll now if already laid out, otherwise after the next layout pass
                    if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested()) {
                        recyclerView.scrollToPosition(0);
                        return;
                    } else {
                        // Deferring keeps the scroll from acting on an outdated layout, for
                        // example while newly submitted items are still waiting for their first
                        // layout pass.
                        recyclerView.addOnLayoutChangeListener(new ScrollToTopOnLayoutListener(recyclerView, 0));
                        return;
                    }
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(recyclerView, "$this_submitDataList");
                UiMode.Normal normal2 = uiMode instanceof UiMode.Normal ? (UiMode.Normal) uiMode : null;
                if (normal2 != null && normal2.getResetViewProperty()) {
                    if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested()) {
                        recyclerView.scrollToPosition(0);
                        return;
                    } else {
                        recyclerView.addOnLayoutChangeListener(new ScrollToTopOnLayoutListener(recyclerView, 1));
                        return;
                    }
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(recyclerView, "$this_submitDataList");
                UiMode.Normal normal3 = uiMode instanceof UiMode.Normal ? (UiMode.Normal) uiMode : null;
                if (normal3 != null && normal3.getResetViewProperty()) {
                    if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested()) {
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
