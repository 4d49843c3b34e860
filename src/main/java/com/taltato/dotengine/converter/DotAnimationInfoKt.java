/*
 * Holds a private package-level VERSION constant with the value 1.
 */
package com.taltato.dotengine.converter;

public final class DotAnimationInfoKt {
    private static final int VERSION = 1;
}
