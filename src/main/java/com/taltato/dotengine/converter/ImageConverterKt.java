/*
 * Holds a private static string constant TAG with the value ImageConverter.
 */
package com.taltato.dotengine.converter;

public final class ImageConverterKt {
    private static final String TAG = "ImageConverter";
}
