/*
 * Reads text appearance attributes once in the constructor and keeps them, together with a lazily
 * resolved font that the loading methods share. ensureTypeface supplies a fallback from the family
 * name or index, loadFont tries the font resource synchronously, and loadFontAsync either answers
 * at once or starts an asynchronous load whose result ApplyFontCallback writes back. applyToPaint
 * sets color and shadow and goes through applyFontToPaintAsync, which puts a font on the paint
 * immediately and may replace it later through PaintFontCallback. fontResolved gates every load:
 * once it is true, the cached font is reused.
 */
package ui.textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import app.database.Injector;

import app.weather.display.WeatherUtils;

import events.TypefaceCallback;

import resources.FontResources;

import styles.StyleableAttrs;

/**
 * Text appearance attributes read from a style resource. Loads the font either directly or
 * through a {@link TypefaceCallback} and applies size, color, shadow and typeface to a
 * {@link TextPaint}.
 */
public final class TextAppearance {
    /**
     * Text size.
     */
    public float textSize;
    /**
     * Read from attribute index 3; when it is null, applyToPaint falls back to black.
     */
    public ColorStateList textColor;

    /**
     * Shadow color of the text. May be null.
     */
    public final ColorStateList linkTextColor;

    /**
     * Shadow offsets and radius applied to the text.
     */
    public final float shadowDx, shadowDy, shadowRadius;

    /**
     * Style of the text (default normal).
     */
    public final int textStyle;
    /**
     * Typeface index of the text: 1 sans serif, 2 serif, 3 monospace, otherwise default.
     */
    public final int fontFamilyIndex;
    /**
     * Font family name of the text, may be null.
     */
    public final String fontFamily;

    /**
     * True only when the letter-spacing style sets the attribute, which tells an explicit 0 apart
     * from an unset value; applyTypefaceToPaint changes the paint's spacing only in that case.
     */
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    /**
     * The id to the font resource or 0 if not used.
     */
    public final int fontResId;
    /**
     * Once true, loadFont returns the cached font without reloading; loadFont, loadFontAsync and
     * ApplyFontCallback set it, the last one on both success and failure.
     */
    public boolean fontResolved = false;
    /**
     * Null until ensureTypeface, loadFont or a finished asynchronous load fills it.
     */
    public Typeface font;

    public TextAppearance(Context context, int id) {
        TypedArray styleAttributes = context.obtainStyledAttributes(id, StyleableAttrs.TEXT_APPEARANCE);
        this.textSize = styleAttributes.getDimension(0, 0F);
        this.textColor = WeatherUtils.getColorStateList(context, styleAttributes, 3);
        WeatherUtils.getColorStateList(context, styleAttributes, 4);
        WeatherUtils.getColorStateList(context,styleAttributes, 5);
        this.textStyle = styleAttributes.getInt(2, Typeface.NORMAL);
        this.fontFamilyIndex = styleAttributes.getInt(1, 1);
        // Index 12 is used when present, otherwise 10; both the resource id and the family name
        // come from the chosen index.
        int fontIndex = styleAttributes.hasValue(12) ? 12 : 10;
        this.fontResId = styleAttributes.getResourceId(fontIndex, 0);
        this.fontFamily = styleAttributes.getString(fontIndex);
        styleAttributes.getBoolean(14, false);
        this.linkTextColor = WeatherUtils.getColorStateList(context, styleAttributes, 6);
        this.shadowDx = styleAttributes.getFloat(7, 0F);
        this.shadowDy = styleAttributes.getFloat(8, 0F);
        this.shadowRadius = styleAttributes.getFloat(9, 0F);
        // All values are read out before recycling, since a recycled TypedArray must not be used
        // again.
        styleAttributes.recycle();

        TypedArray spacingAttributes =
                context.obtainStyledAttributes(id, StyleableAttrs.LETTER_SPACING_APPEARANCE);
        this.hasLetterSpacing = spacingAttributes.hasValue(0);
        this.letterSpacing = spacingAttributes.getFloat(0, 0);
        spacingAttributes.recycle();
    }

    /**
     * An existing font is left alone; otherwise the family name is tried first, then a generic
     * family chosen by fontFamilyIndex, and a new font always gets textStyle, so index 2 with BOLD
     * gives a bold serif. fontResolved is not touched here.
     */
    public final void ensureTypeface() {
        if (font == null && fontFamily != null)
            font = Typeface.create(fontFamily, textStyle);
        if (font == null) {
            switch (fontFamilyIndex) {
                case 1 -> font = Typeface.SANS_SERIF;
                case 2 -> font = Typeface.SERIF;
                case 3 -> font = Typeface.MONOSPACE;
                default -> font = Typeface.DEFAULT;
            }
            font = Typeface.create(font, textStyle);
        }
    }

    //  Loads the font from the resource if supported
    @SuppressWarnings("ConstantConditions")
    public final Typeface loadFont(Context context) {
        if (fontResolved)
            return font;

        // A restricted context skips the resource and goes straight to the fallback.
        if (!context.isRestricted()) {
            try {
                font = FontResources.getFont(context, fontResId);
                if (font != null)
                    font = Typeface.create(font, textStyle);
            } catch (UnsupportedOperationException | Resources.NotFoundException ignored) {
            } catch (Exception ex) {
                Log.d("TextAppearance", "Error loading font " + fontFamily, ex);
            }
        }
        ensureTypeface();
        // The font is marked resolved even when only the fallback was found, so the resource is
        // not tried again.
        fontResolved = true;
        return font;
    }

    @SuppressWarnings("ConstantConditions")
    public final void loadFontAsync(Context context, TypefaceCallback callback) {
        // If the resource can be loaded synchronously, loadFont resolves it now; otherwise a
        // fallback is set, so font is non-null before any callback runs.
        if (hasFontResource(context))
            loadFont(context);
        else
            ensureTypeface();
        // A zero resource id leaves nothing to load, so the fallback counts as final.
        if (fontResolved || fontResId == 0)
            fontResolved = true;
        if (fontResolved) {
            // A resolved font is delivered at once, with true as the second argument.
            callback.onResolved(font, true);
            return;
        }

        try {
            // Because of the wrapper, the asynchronous outcome is stored in this appearance before
            // it reaches the caller's callback.
            TypefaceCallback wrappedCallback = new ApplyFontCallback(this, callback);
            ThreadLocal<TypedValue> tv = FontResources.typedValueCache;
            if (context.isRestricted())
                wrappedCallback.postFailure(-4);
            else
                FontResources.loadFont(context, fontResId, new TypedValue(), Typeface.NORMAL, wrappedCallback, false, false);
        } catch (Resources.NotFoundException ex) {
            fontResolved = true;
            callback.onLoadFailed(1);
        } catch (Exception ef) {
            Log.d("TextAppearance", "Error loading font " + fontFamily, ef);
            fontResolved = true;
            callback.onLoadFailed(-3);
        }
    }

    /**
     * Asks FontResources for the typeface with no callback and the last flag set, only to learn
     * whether one comes back; the typeface is not kept. A zero id or a restricted context gives
     * false without asking.
     */
    public final boolean hasFontResource(Context context) {
        Typeface typeface = null;
        int fontId = fontResId;
        if (fontId != 0) {
            ThreadLocal<TypedValue> tv = FontResources.typedValueCache;
            if (!context.isRestricted())
                typeface = FontResources.loadFont(context, fontId, new TypedValue(), Typeface.NORMAL, null, false, true);
        }
        return typeface != null;
    }

    //  Applies the text appearance to paint.
    public final void applyToPaint(Context context, TextPaint tp, TypefaceCallback callback) {
        // The font step runs first, and its asynchronous part may finish after the color and
        // shadow are set.
        applyFontToPaintAsync(context, tp, callback);
        ColorStateList textColor = this.textColor;
        // The color is picked for the paint's current drawable state, with the list's default
        // color used for states that do not match.
        tp.setColor(
                textColor != null ? textColor.getColorForState(tp.drawableState, textColor.getDefaultColor()) : Color.BLACK);

        ColorStateList textShadowColor = this.linkTextColor;
        // Without a shadow color list the shadow color is transparent, so the shadow layer draws
        // nothing visible.
        int shadowColor = textShadowColor != null ?
                   textShadowColor.getColorForState(tp.drawableState, textShadowColor.getDefaultColor())
                : Color.TRANSPARENT;
        tp.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, shadowColor);
    }

    // Applies the font to paint
    public final void applyFontToPaintAsync(Context context, TextPaint tp, TypefaceCallback callback) {
        // When the resource is available synchronously, the font is applied once and the callback
        // is not called on this path.
        if (hasFontResource(context)) {
            Typeface font = loadFont(context);
            applyTypefaceToPaint(context, tp, font);
        } else {
            ensureTypeface();
            Typeface font = this.font;
            applyTypefaceToPaint(context, tp, font);
            // The fallback goes on the paint first; PaintFontCallback applies the typeface again
            // if the asynchronous load produces one.
            loadFontAsync(context, new PaintFontCallback(this, context, tp, callback));
        }
    }

    //  Apply typeface to the given Paint
    public final void applyTypefaceToPaint(Context context, TextPaint tp, Typeface font) {
        Configuration configuration = context.getResources().getConfiguration();
        Typeface newTypeface = Injector.adjustTypeface(configuration, font);
        // A null from Injector.adjustTypeface keeps the given font; that font must be non-null
        // because its style is read below.
        if (newTypeface != null)
            font = newTypeface;

        tp.setTypeface(font);
        // Only the style bits the typeface lacks are synthesised: textStyle BOLD|ITALIC (3) on a
        // bold typeface (1) gives 3 & ~1 = 2, so there is no fake bold but there is a -0.25 skew.
        int style = this.textStyle & ~font.getStyle();
        tp.setFakeBoldText((style & Typeface.BOLD) != 0);
        tp.setTextSkewX((style & Typeface.ITALIC) != 0 ? -0.25f : 0.f);
        tp.setTextSize(this.textSize);

        if (hasLetterSpacing)
            tp.setLetterSpacing(letterSpacing);
    }
}
