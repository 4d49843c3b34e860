/*
 * Holds only a private log tag for DotAnimationView, with no other members.
 */
package com.taltato.dotengine;

public final class DotAnimationViewKt {
    private static final String TAG = "DotAnimationView";
}
