package com.taltato.dotengine.transition;

import android.view.View;

import com.taltato.dotengine.converter.DotImageInfo;

/**
 * Transitions all dots to the mapped location. If multiple dots map to a dot, transition to the
 * dot that traverses the farthest distance.
 */
public final class DotFarthestTranslationTransitionAnimation extends DotTranslationTransitionAnimation {
    public DotFarthestTranslationTransitionAnimation(View view, DotImageInfo from, DotImageInfo to, long duration) {
        super(view, from, to, duration);
    }

    @Override
    public double initDistance() {
        // Double.MIN_VALUE is the smallest positive double, not the most negative, so a first
        // candidate at distance zero never replaces it.
        return Double.MIN_VALUE;
    }

    @Override
    public boolean compareDistance(double oldDistance, double newDistance) {
        // Strictly greater, so on a tie the candidate already kept stays.
        return newDistance > oldDistance;
    }
}
