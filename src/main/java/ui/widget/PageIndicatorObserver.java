package ui.widget;

import androidx.recyclerview.widget.v0_2;

import com.taltato.cardwidget.NTPageIndicatorDot;

public final class PageIndicatorObserver extends v0_2 {
    public final NTPageIndicatorDot dot;

    public PageIndicatorObserver(NTPageIndicatorDot dot) {
        this.dot = dot;
    }

    /**
     * Both range-change hooks ignore their arguments and recompute every dot position, then
     * redraw.
     */
    @Override
    public final void d(int positionStart, int itemCount) {
        this.dot.updateDotPositions();
        this.dot.invalidate();
    }

    @Override
    public final void f(int positionStart, int itemCount) {
        this.dot.updateDotPositions();
        this.dot.invalidate();
    }
}
