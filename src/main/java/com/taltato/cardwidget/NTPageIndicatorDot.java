/*
 * Draws one dot per page of a ViewPager2 found by id in the parent view, laid out as a row or a
 * column and centered in this view. A second paint highlights the selected dot and cross-fades the
 * highlight to the next dot as progress grows. setPageListener binds the pager, registers the
 * adapter observer and page callback, and computes the dot centers; onLayout recomputes them when
 * the bounds change, and onDraw paints from them. Constructor attributes set radius, spacing,
 * colors, orientation and an optional fade-out that is posted after a delay once the view is
 * attached. onDraw reads selectedIndex and progress, which start at -1 and are not written in this
 * class.
 */
package com.taltato.cardwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import callbacks.IndicatorPageCallback;

import com.taltato.weather.R;

import ui.widget.PageIndicatorObserver;

import attributes.AttrResource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class NTPageIndicatorDot extends View {
    public final Paint dotPaint;
    public final Paint selectPaint;
    /**
     * Dot radius in pixels, read as a dimension.
     */
    public float dotRadius;
    public float dotMargin;
    public boolean fadeDots;
    /**
     * Delay in milliseconds before the fade-out is posted, used only when fadeDots and appearBegin
     * are both true.
     */
    public int fadeDelay;
    public boolean appearBegin;
    /**
     * With the initial -1 no dot equals it, and dot 0 matches selectedIndex + 1 but gets alpha -1
     * * 255 = -255, so no highlight is drawn.
     */
    public int selectedIndex;
    public float progress;
    /**
     * Dot centers in view coordinates, rebuilt by updateDotPositions.
     */
    public final ArrayList dotPositions;
    public ViewPager2 viewPager;
    /**
     * Used as the dot count only while cyclePlay is true and it is not -1; otherwise the adapter's
     * item count is used.
     */
    public int pageCount;
    public final Runnable fadeRunnable;
    public Animation animation;
    public final PageIndicatorObserver pageObserver;
    public final IndicatorPageCallback pageChangeCallback;
    /**
     * 0 lays dots out along x and 1 along y; any other value puts every dot on the same point.
     */
    public int orientation;
    public boolean cyclePlay;
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public NTPageIndicatorDot(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        this.dotPaint = dotPaint;
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        this.selectPaint = dotPaint;
        this.appearBegin = true;
        this.selectedIndex = -1;
        this.progress = -1.0F;
        this.dotPositions = new ArrayList();
        this.pageCount = -1;
        // Kept as a single field so the same Runnable instance is posted each time.
        this.fadeRunnable = this::fadeOut;
        this.pageObserver = new PageIndicatorObserver(this);
        this.pageChangeCallback = new IndicatorPageCallback(1, this);
        this.getResources().getConfiguration().getLayoutDirection();
        // The loop below treats each resolved entry's key as one of these R.attr constants and its
        // value as the id passed to the AttrResource getters.
        Pair[] attrPairs = new Pair[]{new Pair(AttrResource.findAttrId(context, "dotRadius"), R.attr.dotRadius), new Pair(AttrResource.findAttrId(context, "dotMargin"), R.attr.dotMargin), new Pair(AttrResource.findAttrId(context, "dotFadeDots"), R.attr.dotFadeDots), new Pair(AttrResource.findAttrId(context, "dotOrientation"), R.attr.dotOrientation), new Pair(AttrResource.findAttrId(context, "dotFadeDelay"), R.attr.dotFadeDelay), new Pair(AttrResource.findAttrId(context, "dotAppearBegin"), R.attr.dotAppearBegin), new Pair(AttrResource.findAttrId(context, "dotDefaultColor"), R.attr.dotDefaultColor), new Pair(AttrResource.findAttrId(context, "dotSelectColor"), R.attr.dotSelectColor)};
        Map attrMap = MapsKt.mapOf(attrPairs);
        Map resolvedAttrs = AttrResource.resolveAttrs(attributeSet, attrMap);
        Iterator entries = resolvedAttrs.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            int key = ((Number) entry.getKey()).intValue();
            int resId = ((Number) entry.getValue()).intValue();
            if (key == R.attr.dotRadius) {
                this.dotRadius = AttrResource.getDimension(context, attributeSet, resId);
            }

            if (key == R.attr.dotMargin) {
                this.dotMargin = AttrResource.getDimension(context, attributeSet, resId);
            }

            if (key == R.attr.dotFadeDots) {
                // fadeDots defaults to false and appearBegin, below, to true when the attribute
                // yields no value.
                this.fadeDots = AttrResource.getBoolean(context, attributeSet, resId, false);
            }

            if (key == R.attr.dotOrientation) {
                this.orientation = AttrResource.getInt(context, attributeSet, resId);
            }

            if (key == R.attr.dotFadeDelay) {
                this.fadeDelay = AttrResource.getInt(context, attributeSet, resId);
            }

            if (key == R.attr.dotAppearBegin) {
                this.appearBegin = AttrResource.getBoolean(context, attributeSet, resId, true);
            }

            Paint paint;
            if (key == R.attr.dotDefaultColor) {
                int color = AttrResource.getColor(context, attributeSet, resId);
                paint = this.dotPaint;
                paint.setColor(color);
            } else {
                if (key == R.attr.dotSelectColor) {
                    int color = AttrResource.getColor(context, attributeSet, resId);
                    paint = this.selectPaint;
                    paint.setColor(color);
                }
            }
        }

        // fading dots that should not appear at start stay hidden until faded in
        if (this.fadeDots && !this.appearBegin) {
            this.setAlpha(0.0F);
        }

    }

    /**
     * Rebuilds the dot centers by stepping 2 * radius + margin along the chosen axis and then
     * centering the run. For example, radius 4, margin 6, three horizontal dots and width 100 give
     * offsets 0, 14, 28, a span of 28, dx = 36 and centers at x = 36, 50, 64.
     */
    public final void updateDotPositions() {
        // Cleared first, so with no pager or no adapter the list stays empty and nothing is drawn.
        this.dotPositions.clear();
        ViewPager2 pager = this.viewPager;
        if (pager != null) {
            RecyclerView.Adapter adapter = pager.getAdapter();
            if (adapter != null) {
                float orientationOffsetY = 0.0F;
                float orientationOffsetX = 0.0F;
                // cyclePlay true with pageCount 5 gives 5 dots; cyclePlay true with pageCount -1,
                // or cyclePlay false, falls back to adapter.getItemCount().
                int count = this.cyclePlay ? this.pageCount : -1;
                if (count == -1 || !this.cyclePlay) {
                    count = adapter.getItemCount();
                }

                for (int i = 0; i < count; ++i) {
                    this.dotPositions.add(new PointF(orientationOffsetX, orientationOffsetY));
                    // No step is added after the last dot, so the offsets end equal to the
                    // distance between the first and last centers, which the centering step below
                    // relies on.
                    if (i < count - 1) {
                        float margin = this.dotMargin;
                        float radius = this.dotRadius;
                        int orientation = this.orientation;
                        orientationOffsetX += orientation == 0 ? 2 * radius + margin : 0.0F;
                        orientationOffsetY += orientation == 1 ? 2 * radius + margin : 0.0F;
                    }
                }

                // center the row or column of dots inside the view
                float dx = ((float) this.getWidth() - orientationOffsetX) / 2.0F;
                float dy = ((float) this.getHeight() - orientationOffsetY) / 2.0F;
                for (PointF point : (ArrayList<PointF>) this.dotPositions) {
                    point.offset(dx, dy);
                }

            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The fade is scheduled only when there is a handler, which requires the view to be
        // attached.
        if (this.fadeDots) {
            if (this.appearBegin) {
                Handler handler = this.getHandler();
                if (handler != null) {
                    long delay = (long) this.fadeDelay;
                    handler.postDelayed(this.fadeRunnable, delay);
                }
            }
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Each dot is drawn first in dotPaint, and the select color is then blended over the
        // selected dot and the one after it. For example, progress 0.25 with selectedIndex 2 gives
        // dot 2 alpha (int)(0.75 * 255) = 191 and dot 3 alpha (int)(0.25 * 255) = 63.
        int size = this.dotPositions.size();

        for (int i = 0; i < size; ++i) {
            PointF dotPosition = (PointF) this.dotPositions.get(i);
            float x = dotPosition.x;
            float y = dotPosition.y;
            Paint paint = this.dotPaint;
            float radius = this.dotRadius;
            canvas.drawCircle(x, y, radius, paint);
            int alpha;
            // the selected dot fades out while the next one fades in
            if (i == this.selectedIndex) {
                alpha = (int) ((1.0F - this.progress) * 255);
            } else if (i != this.selectedIndex + 1) {
                alpha = 0;
            } else {
                alpha = (int) (this.progress * 255);
            }

            // Zero and negative alphas skip the layer, which covers the -1 starting progress.
            if (alpha > 0) {
                float left = dotPosition.x - radius;
                float top = dotPosition.y - radius;
                float right = dotPosition.x + radius;
                float bottom = dotPosition.y + radius;
                // The layer is bounded to the dot's square so only this circle is blended, and
                // restore() merges it back.
                canvas.saveLayerAlpha(left, top, right, bottom, alpha);
                canvas.drawCircle(dotPosition.x, dotPosition.y, radius, this.selectPaint);
                canvas.restore();
            }
        }

    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Positions depend on width and height, so they are rebuilt only when the bounds changed.
        if (changed) {
            this.updateDotPositions();
        }

    }

    /**
     * layoutId is the id of the ViewPager2 among the parent's views, so the view must already have
     * a parent; without one this only warns and binds nothing. A repeated call logs an error but
     * rebinds to whatever pager the id finds now.
     */
    public final void setPageListener(int layoutId) {
        ViewGroup parent = (ViewGroup) this.getParent();
        if (parent == null) {
            Log.w("NTPageIndicatorDot", "no parent view");
            return;
        }
        if (this.viewPager != null) {
            Log.e("NTPageIndicatorDot", "Please check: why register too much times.");
        }

        // The cast throws ClassCastException if the id refers to a view that is not a ViewPager2.
        ViewPager2 pager = (ViewPager2) parent.findViewById(layoutId);
        this.viewPager = pager;
        RecyclerView.Adapter adapter = pager != null ? pager.getAdapter() : null;
        if (adapter != null) {
            try {
                adapter.registerAdapterDataObserver(this.pageObserver);
            } catch (IllegalStateException alreadyRegistered) {
                // observer is already attached to this adapter
            }
        }

        // remove before adding so the callback is registered only once
        IndicatorPageCallback callback = this.pageChangeCallback;
        if (pager != null) {
            pager.unregisterOnPageChangeCallback(callback);
        }

        if (pager != null) {
            pager.registerOnPageChangeCallback(callback);
        }

        // If the view has not been laid out yet, width and height are 0 and the dots are centered
        // around the origin until onLayout recomputes them.
        this.updateDotPositions();
    }

    /** Fades the indicator out, fadeDelay after it showed. */
    private void fadeOut() {
        // Fades from fully opaque to transparent over 300 ms.
        Animation fade = new AlphaAnimation(1.0F, 0.0F);
        fade.setDuration(300L);
        // What ComponentAnimationListener kind 0 does: the faded indicator stays hidden.
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // An AlphaAnimation changes only how the view is drawn and not its alpha property,
                // so without this the indicator would show again when the animation ends.
                setAlpha(0.0F);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        this.animation = fade;
        startAnimation(fade);
    }

    /**
     * Takes effect at the next updateDotPositions, which runs from onLayout or setPageListener,
     * and only while cyclePlay is true.
     */
    public final void setPageCount(int count) {
        this.pageCount = count;
    }

    /**
     * Like setPageCount, this does not rebuild the dots by itself.
     */
    public final void setCyclePlay(boolean cycle) {
        this.cyclePlay = cycle;
    }

}
