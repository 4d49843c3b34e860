/*
 * Builds a StaticLayout from text, paint and width, with fields that set alignment, direction,
 * ellipsis, line limit, spacing, hyphenation and padding. build normalizes these inputs and
 * ellipsizes single-line text itself. It then copies the fields into a StaticLayout.Builder.
 */
package app.widget4;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

public final class TextLayoutBuilder {
    public final int width;
    public boolean isRtl;
    public int end;
    public TextUtils.TruncateAt ellipsize;
    public final TextPaint paint;
    public CharSequence text;
    public Layout.Alignment alignment;
    public int maxLines;
    public float lineSpacingAdd;
    public float lineSpacingMult;
    public int hyphenationFrequency;
    public boolean includePad;

    public TextLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        // text must be non-null here. The defaults are normal alignment, no line limit, spacing of
        // 0 added and a 1.0 multiplier, hyphenation frequency 1 and font padding on.
        this.end = text.length();
        this.alignment = Layout.Alignment.ALIGN_NORMAL;
        this.maxLines = Integer.MAX_VALUE;
        this.lineSpacingAdd = 0f;
        this.lineSpacingMult = 1f;
        this.hyphenationFrequency = 1;
        this.includePad = true;
        this.ellipsize = null;
    }

    public StaticLayout build() {
        if (text == null) {
            text = "";
        }

        // A negative width is clamped to 0 before it is used for ellipsizing and layout.
        int width = Math.max(0, this.width);

        CharSequence text = this.text;
        if (this.maxLines == 1) {
            // Single-line text is cut to the width first, so the layout receives the shortened
            // string.
            text = TextUtils.ellipsize(text, paint, width, ellipsize);
        }

        // Ellipsizing can shorten the text. For example, 20 chars cut to 8 brings end from 20 down
        // to 8. The field itself is updated, so later builds keep the smaller end.
        end = Math.min(text.length(), end);

        if (isRtl && this.maxLines == 1) {
            // This is written to the field, so the opposite alignment persists into later builds.
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }

        StaticLayout.Builder builder =
                StaticLayout.Builder.obtain(text, /* start= */ 0, end, paint, width);
        builder.setAlignment(alignment)
                .setIncludePad(includePad)
                .setTextDirection(
                        isRtl
                                ? TextDirectionHeuristics.RTL
                                : TextDirectionHeuristics.LTR);
        if (ellipsize != null) {
            builder.setEllipsize(ellipsize);
        }
        builder.setMaxLines(maxLines);
        // Line spacing is applied only when it differs from the defaults of 0 and 1.
        if (lineSpacingAdd != 0f || lineSpacingMult != 1f) {
            builder.setLineSpacing(lineSpacingAdd, lineSpacingMult);
        }
        // Hyphenation is applied only when more than one line is allowed.
        if (maxLines > 1) {
            builder.setHyphenationFrequency(hyphenationFrequency);
        }
        return builder.build();
    }
}
