/*
 * NestedScrollView clipped to a rounded outline built from the corner_radius_20_dp dimension; size
 * changes are passed on only in one case.
 */
package com.taltato.weather.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.taltato.weather.R;


public final class MyNestedScrollView extends NestedScrollView {
    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        float dimension = getResources().getDimension(R.dimen.corner_radius_20_dp);
        setOutlineProvider(new RoundOutlineProvider(dimension));
        setClipToOutline(true);
    }

    @Override
    public final void onSizeChanged(int originW, int originH, int oldW, int oldH) {
        View findFocus = findFocus();
        // Super runs only when a focused descendant exists and still has a parent; with nothing
        // focused the size change stops here.
        if ((findFocus != null ? findFocus.getParent() : null) == null) {
            return;
        }
        super.onSizeChanged(originW, originH, oldW, oldH);
    }
}
