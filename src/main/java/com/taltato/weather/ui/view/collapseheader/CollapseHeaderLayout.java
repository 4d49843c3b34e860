/*
 * Animates the header's weather icon from two sources: the parent AppBarLayout's scroll offset and
 * the pull-down load-state callbacks. As the header collapses, the offset shrinks, shifts and
 * fades the icon, and during a load transition the callbacks fade it. The view registers itself as
 * an offset listener when attached to an AppBarLayout parent and unregisters on detach. The latest
 * load state is stored, and offset changes move the icon only while that state is Normal. The icon
 * reference stays null until inflation finishes, so every use checks it.
 */
package com.taltato.weather.ui.view.collapseheader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.taltato.weather.R;
import com.taltato.weather.ui.view.MyDotAnimationView;
import com.taltato.weather.ui.view.PullDownLoadingLayout;
import com.taltato.weather.ui.view.PullDownLoadingLayout.LoadState;
import com.taltato.weather.ui.view.pulldown.LoadStateObserver;

import androidx.core.view.ViewCompat;

import java.util.Objects;
import java.util.WeakHashMap;


import androidx.core.view.WindowInsetsCompat;


public final class CollapseHeaderLayout extends ConstraintLayout implements AppBarLayout.OnOffsetChangedListener, LoadStateObserver {
    public MyDotAnimationView weatherIconView;
    public LoadState loadState;
    /**
     * The offset from the last handled collapse step. It is updated only in the Normal state, so
     * the first offset after leaving another state is compared with the last Normal one.
     */
    public int lastOffset;

    public CollapseHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        loadState = LoadState.Normal.INSTANCE;
    }

    @Override
    public final void onLoadStateChanged(LoadState currentState) {
        // The state is stored before the early return so that onOffsetChanged also sees Normal and
        // Loading states.
        loadState = currentState;
        if (Objects.equals(currentState, LoadState.Normal.INSTANCE)) {
            return;
        }
        if (currentState instanceof LoadState.Loading) {
        } else if (currentState instanceof LoadState.Transition) {
            float progress = ((LoadState.Transition) currentState).getProgress();
            MyDotAnimationView iconView = weatherIconView;
            if (iconView != null) {
                // Fades the icon as the pull progresses; for example, progress 0.3 gives alpha
                // 0.7.
                iconView.setAlpha(1-progress);
            }
        }
    }

    @Override
    public final void onApplyWindowInsets(WindowInsetsCompat windowInsets) {
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int diff = lastOffset - offset;
        if (diff == 0) return;
        if (loadState instanceof LoadState.Normal) {
            // AppBarLayout offsets run from 0 down to minus the total scroll range, so this is 0
            // when expanded and 1 when fully collapsed; for example, offset -100 with a range of
            // 400 gives 0.25.
            float progress = ((float)(-offset))/appBarLayout.getTotalScrollRange();
            MyDotAnimationView iconView = weatherIconView;
            if (iconView != null) {
                float scale = 1- progress;
                iconView.setScaleX(scale);
                iconView.setScaleY(scale);
                // The icon's travel is the app bar height minus this header's minimum height, less
                // the icon's top margin and half its height, scaled by progress. With height 600,
                // minimum 200, margin 50 and icon height 100, progress 0.25 moves it 75 px down.
                int y = (appBarLayout.getHeight() - getMinimumHeight());
                ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
                ViewGroup.MarginLayoutParams marginParams = layoutParams instanceof ViewGroup.MarginLayoutParams
                        ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                int topMargin = marginParams != null ? marginParams.topMargin : 0;
                iconView.setTranslationY(((float) (y - topMargin) - iconView.getHeight() / 2) * progress);
                // Alpha is 1.5 times the scale, so at progress 0.25 it is 1.125, and the icon only
                // starts to fade once progress passes one third.
                iconView.setAlpha((1-progress)*1.5f);
            }
            lastOffset = offset;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent viewParent = getParent();
        AppBarLayout appBarLayout = viewParent instanceof AppBarLayout ? (AppBarLayout) viewParent : null;
        if (appBarLayout != null) {
            setFitsSystemWindows(ViewCompat.getFitsSystemWindows(appBarLayout));
            // Registration is paired with removal in onDetachedFromWindow, and insets are
            // requested after the fitsSystemWindows flag is copied from the app bar.
            appBarLayout.addOnOffsetChangedListener(this);
            ViewCompat.requestApplyInsets(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        ViewParent viewParent = getParent();
        AppBarLayout appBarLayout = viewParent instanceof AppBarLayout ? (AppBarLayout) viewParent : null;
        if (appBarLayout != null) {
            // The listener is removed before super, so the app bar stops calling back into a view
            // that is leaving the window.
            appBarLayout.removeOnOffsetChangedListener(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        weatherIconView = (MyDotAnimationView) findViewById(R.id.weather_icon_iv);
    }
}
