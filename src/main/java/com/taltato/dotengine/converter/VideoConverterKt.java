/*
 * Holds a private static string constant TAG with the value VideoConverter.
 */
package com.taltato.dotengine.converter;

public final class VideoConverterKt {
    private static final String TAG = "VideoConverter";
}
