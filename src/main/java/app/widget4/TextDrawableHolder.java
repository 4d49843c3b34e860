/*
 * Holds per-text state: a weak reference to its ViewModelHolder, so this holder does not keep it
 * alive, and an anti-aliased TextPaint (flag 1). It also holds the current TextAppearance, a text
 * height and a size-dirty flag that starts true.
 */
package app.widget4;

import android.text.TextPaint;

import java.lang.ref.WeakReference;

import callback.TextAppearanceCallback;
import ui.textappearance.TextAppearance;

public final class TextDrawableHolder {
    public WeakReference<ViewModelHolder> delegate = new WeakReference<>(null);
    public final TextPaint textPaint = new TextPaint(1);
    public TextAppearance textAppearance;
    public float textHeight;
    public final TextAppearanceCallback onTextAppearanceChangedListener = new TextAppearanceCallback(1, this);
    public boolean textSizeDirty = true;

    public TextDrawableHolder(ViewModelHolder delegate) {
        this.delegate = new WeakReference<>(delegate);
    }
}
