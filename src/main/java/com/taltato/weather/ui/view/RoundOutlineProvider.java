package com.taltato.weather.ui.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds a view's outline: with a fixed radius, or with the current radius of a
 * {@link RoundedLayout}, read each time the outline is built.
 */
public final class RoundOutlineProvider extends ViewOutlineProvider {
    private final RoundedLayout layout;
    private final float radius;

    public RoundOutlineProvider(float radius) {
        this.layout = null;
        this.radius = radius;
    }

    public RoundOutlineProvider(RoundedLayout layout) {
        this.layout = layout;
        this.radius = 0f;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The layout's radius is read on every call, so the outline follows it whenever the
        // outline is rebuilt; the fixed radius is used only when no layout was given.
        float r = layout != null ? layout.getRadius() : radius;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r);
    }
}
