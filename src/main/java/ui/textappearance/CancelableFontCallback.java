package ui.textappearance;

import android.graphics.Typeface;

import events.TypefaceCallback;

/**
 * Custom font loading callback that will no-op if it is canceled.
 */
public final class CancelableFontCallback extends TypefaceCallback {
    /**
     * Callback wrapped by the cancelable font callback
     */
    public final FontLoadCallback callback;
    /**
     * Fallback typeface delivered when loading fails.
     */
    public final Typeface typeface;
    /**
     * Checked only when a result arrives, so setting it true silences both success and failure
     * delivery but does not stop a load in progress.
     */
    public boolean cancelled;

    public CancelableFontCallback(FontLoadCallback callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public final void onResolved(Typeface font, boolean isMainThread) {
        if (!cancelled) {
            callback.onFontLoaded(font);
        }
    }

    @Override
    public final void onLoadFailed(int result) {
        if (!cancelled) {
            callback.onFontLoaded(typeface);
        }
    }
}
