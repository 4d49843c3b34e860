package ui.textappearance;

import android.graphics.Typeface;

/**
 * Receives the typeface to use once font loading has finished.
 */
public interface FontLoadCallback {
    /**
     * May receive a fallback typeface rather than the requested one when loading fails.
     */
    void onFontLoaded(Typeface typeface);
}
