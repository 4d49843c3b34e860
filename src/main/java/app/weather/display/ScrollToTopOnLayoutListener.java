/*
 * Scrolls a RecyclerView to its first item on the first layout change after registration, then no
 * longer reacts.
 */
package app.weather.display;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollToTopOnLayoutListener implements View.OnLayoutChangeListener {
    public final int index;
    public final RecyclerView recyclerView;

    public ScrollToTopOnLayoutListener(RecyclerView recyclerView, int index) {
        this.index = index;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int index = this.index;
        RecyclerView recyclerView = this.recyclerView;
        // Every index value behaves the same. The listener removes itself before scrolling, so
        // later layouts, including any that the scroll causes, don't trigger it again.
        switch (index) {
            case 0:
                view.removeOnLayoutChangeListener(this);
                recyclerView.scrollToPosition(0);
                return;
            case 1:
                view.removeOnLayoutChangeListener(this);
                recyclerView.scrollToPosition(0);
                return;
            default:
                view.removeOnLayoutChangeListener(this);
                recyclerView.scrollToPosition(0);
                return;
        }
    }
}
