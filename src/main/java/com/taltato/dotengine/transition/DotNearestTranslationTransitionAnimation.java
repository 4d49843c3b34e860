package com.taltato.dotengine.transition;

import android.view.View;

import com.taltato.dotengine.converter.DotImageInfo;

/**
 * Transitions all dots to the mapped location. If multiple dots map to a dot, transition to the
 * dot that traverses the smallest distance.
 */
public final class DotNearestTranslationTransitionAnimation extends DotTranslationTransitionAnimation {
    public DotNearestTranslationTransitionAnimation(View view, DotImageInfo from, DotImageInfo to, long duration) {
        super(view, from, to, duration);
    }

    @Override
    public double initDistance() {
        // Starts at the largest double so any real first distance replaces it.
        return Double.MAX_VALUE;
    }

    @Override
    public boolean compareDistance(double oldDistance, double newDistance) {
        // Strictly smaller, so on a tie the earlier candidate is kept.
        return newDistance < oldDistance;
    }
}
