/*
 * A RecyclerView subclass that passes touch dispatch and interception straight to RecyclerView. It
 * adds a private lookup from a touch point to the child view under it and that child's layout
 * position.
 */
package com.taltato.common.widgets.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import selection.SelectAbleHolder;
import selection.TouchSelectCompanion;
import selection.TouchSelector;

public final class TouchSelectRecyclerView extends RecyclerView {
    public static final TouchSelectCompanion Companion = new TouchSelectCompanion();
    private boolean isDownValidScope;
    private TouchSelector touchSelector;
    private Rect validFuzzyRectScope;
    private Rect notifiedRect;
    private static final String TAG = "TouchSelector";

    public TouchSelectRecyclerView(Context context) {
        super(context);

    }

    public TouchSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setTouchSelector(TouchSelector selector) {
    }

    /**
     * Both touch overrides defer entirely to RecyclerView, so scrolling and child touch handling
     * behave as in the base class.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return super.onInterceptTouchEvent(e);
    }

    /**
     * Takes coordinates in this view's own space, as findChildViewUnder expects, and returns null
     * whether or not a child lies under the point.
     */
    private final SelectAbleHolder findSelectAbleHolder(float x, float y) {
        View selectAbleView = this.findChildViewUnder(x, y);
        if (selectAbleView != null) {
            Integer pos = this.getChildLayoutPosition(selectAbleView);
            // RecyclerView.NO_POSITION, returned when the child has no layout position, becomes
            // null so the holder lookup is skipped.
            Integer position = pos != RecyclerView.NO_POSITION ? pos : null;
            if (position != null) {
                int i = position;
                this.findViewHolderForLayoutPosition(i);
            }
        }

        return null;
    }
}
