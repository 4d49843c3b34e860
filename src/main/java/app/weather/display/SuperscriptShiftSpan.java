package app.weather.display;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

/**
 * SuperscriptSpan that adds a fixed fraction of the font ascent to the baseline shift.
 */
public final class SuperscriptShiftSpan extends SuperscriptSpan {

    public float shiftFactor = 0.0f;

    public SuperscriptShiftSpan() {
        // 0.3 of the ascent; a larger value lifts the text further.
        this.shiftFactor = 0.3f;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Ascent is negative, so this raises the text by 30 percent of the ascent on top of the
        // normal superscript shift.
        float shift = ds.ascent() * shiftFactor;
        ds.baselineShift = (int) (shift + ds.baselineShift);
    }

    @Override
    public final void updateMeasureState(TextPaint ds) {
        // 测量阶段也要应用同样的偏移，保证测量与绘制一致
        float shift = ds.ascent() * shiftFactor;
        ds.baselineShift = (int) (shift + ds.baselineShift);
    }
}
