/*
 * TextAppearance.loadFontAsync uses this to wrap the caller's callback around an asynchronous font
 * load, so the outcome is written back into the appearance before the caller hears of it.
 */
package ui.textappearance;

import android.graphics.Typeface;

import events.TypefaceCallback;

/**
 * Stores the retrieved font in the {@link TextAppearance} and then forwards it to the wrapped
 * callback.
 */
public final class ApplyFontCallback extends TypefaceCallback {
    public final TextAppearance appearance;
    public final TypefaceCallback delegate;

    public ApplyFontCallback(TextAppearance appearance, TypefaceCallback delegate) {
        this.appearance = appearance;
        this.delegate = delegate;
    }

    @Override
    public final void onLoaded(Typeface typeface) {
        // Applies the appearance's text style to the loaded typeface and caches it; with
        // fontResolved set, later loadFont calls return it without reloading.
        appearance.font = Typeface.create(typeface, appearance.textStyle);
        appearance.fontResolved = true;
        delegate.onResolved(appearance.font, false);
    }

    @Override
    public final void onLoadFailed(int result) {
        // A failure also marks the font resolved, so loadFont stops trying and keeps the font it
        // already holds.
        appearance.fontResolved = true;
        delegate.onLoadFailed(result);
    }
}
