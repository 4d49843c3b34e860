/*
 * TextAppearance.applyFontToPaintAsync hands this to loadFontAsync after it has already put a
 * fallback typeface on the paint.
 */
package ui.textappearance;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import events.TypefaceCallback;

/**
 * Applies the resolved font to the paint through {@link TextAppearance#applyTypefaceToPaint},
 * then forwards the result to the wrapped callback.
 */
public final class PaintFontCallback extends TypefaceCallback {
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint paint;
    public final TypefaceCallback callback;

    public PaintFontCallback(
            TextAppearance appearance,
            Context context,
            TextPaint paint,
            TypefaceCallback callback
    ) {
        this.appearance = appearance;
        this.context = context;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public final void onResolved(Typeface typeface, boolean isMainThread) {
        // Re-runs the whole typeface step, so the paint also gets its size, synthetic bold or skew
        // and letter spacing again for the new font.
        appearance.applyTypefaceToPaint(context, paint, typeface);
        callback.onResolved(typeface, isMainThread);
    }

    @Override
    public final void onLoadFailed(int result) {
        // On failure the paint keeps the fallback typeface applied earlier.
        callback.onLoadFailed(result);
    }
}
