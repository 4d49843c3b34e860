/*
 * Applies SuperscriptShiftSpan to a 40 px paint under native graphics, so ascent comes from real
 * font metrics. The test checks that the baseline moves by 30 % of the ascent.
 */
package app.weather.display;

import static org.junit.Assert.assertEquals;

import android.text.TextPaint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SuperscriptShiftSpanTest {
    @Test
    public void liftsTheTextByAFractionOfTheAscent() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(40f);
        new SuperscriptShiftSpan().updateDrawState(paint);
        assertEquals((int) (paint.ascent() * 0.3f), paint.baselineShift);
        // Ascent is negative, so a negative shift lifts the text.
        assertEquals(true, paint.baselineShift < 0);
    }
}
