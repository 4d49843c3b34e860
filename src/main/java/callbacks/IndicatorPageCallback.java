package callbacks;

import androidx.viewpager2.widget.ViewPager2;

import com.taltato.cardwidget.NTPageIndicatorDot;

/**
 * Follows the pager for a page indicator: the selected dot and how far the next one has come in;
 * with fading dots the indicator shows again on a page change and fades after its delay.
 */
public final class IndicatorPageCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final NTPageIndicatorDot dot;

    public IndicatorPageCallback(int kind, NTPageIndicatorDot dot) {
        this.kind = kind;
        this.dot = dot;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = dot.dotPositions.size();
        dot.selectedIndex = count > 0 ? position % count : position;
        dot.progress = positionOffset;
        dot.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (dot.fadeDots) {
            dot.clearAnimation();
            dot.setAlpha(1f);
            dot.removeCallbacks(dot.fadeRunnable);
            dot.postDelayed(dot.fadeRunnable, dot.fadeDelay);
        }
    }
}
