/*
 * A linear layout that paints one foreground Drawable over its content after the normal draw pass.
 * Attributes from the ForegroundLayout styleable set the drawable, its gravity and whether it
 * spans the padding. Size changes, layout changes and a new drawable set a dirty flag, and draw
 * then recomputes the drawable's bounds once from view size, padding and gravity. The drawable's
 * state, hotspot and callbacks are wired to this view, so it redraws and reacts to presses.
 */
package app.widget4;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.GravityCompat;

import app.weather.display.WeatherUtils;

public abstract class ForegroundFrameLayout extends LinearLayoutCompat {
    public Drawable mForeground;
    public final Rect mSelfBounds = new Rect();
    public final Rect mForegroundBounds = new Rect();
    public int mForegroundGravity = Gravity.FILL;
    public boolean mForegroundInPadding = true;
    public boolean mForegroundBoundsChanged = false;

    public ForegroundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Styleable indices: 0 is the drawable, 1 the gravity, and 2 whether the foreground covers
        // the padding, which defaults to true.
        TypedArray a = WeatherUtils.obtainStyledAttributes(
                context, attrs, res.Styleable.ForegroundLayout, 0, 0);
        mForegroundGravity = a.getInt(
                1, mForegroundGravity);

        Drawable d = a.getDrawable(0);
        if (d != null) {
            // Goes through setForeground, so the callback, state and draw flag are set up as well.
            setForeground(d);
        }

        mForegroundInPadding = a.getBoolean(2,true);

        // recycle returns the TypedArray, so it must not be read after this.
        a.recycle();
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (mForeground != null) mForeground.jumpToCurrentState();
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        // Claiming the foreground lets its invalidate and scheduling calls redraw this view.
        return super.verifyDrawable(who) || (who == mForeground);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        if (mForeground != null && mForeground.isStateful()) {
            // Copies the view's pressed, focused and similar states, so state-list foregrounds
            // update.
            mForeground.setState(getDrawableState());
        }
    }

    @Override
    public final void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (mForeground != null) {
            // Passes the touch point on, which ripple foregrounds use as their origin.
            mForeground.setHotspot(x, y);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mForegroundBoundsChanged = true;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The OR keeps a change already flagged by onSizeChanged even when changed is false.
        mForegroundBoundsChanged |= changed;
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);

        final Drawable foreground = mForeground;
        if (foreground != null) {
            if (mForegroundBoundsChanged) {
                mForegroundBoundsChanged = false;
                final Rect selfBounds = mSelfBounds;
                // Works in local coordinates. For example, a 100x50 view with padding 10 on each
                // side gives (0,0,100,50) in padding mode, and (10,10,90,40) otherwise.
                final int w = getRight() - getLeft();
                final int h = getBottom() - getTop();
                if (mForegroundInPadding) {
                    selfBounds.set(0, 0, w, h);
                } else {
                    selfBounds.set(getPaddingLeft(), getPaddingTop(),
                            w - getPaddingRight(), h - getPaddingBottom());
                }
                final int gravity = mForegroundGravity;
                Rect overlayBounds = mForegroundBounds;
                // Places a box of the drawable's intrinsic size inside selfBounds according to
                // gravity. With FILL, the box becomes selfBounds itself.
                Gravity.apply(gravity, foreground.getIntrinsicWidth(),
                        foreground.getIntrinsicHeight(), selfBounds, overlayBounds);
                foreground.setBounds(overlayBounds);
            }

            // Drawn after super.draw, so it covers the background and the children.
            foreground.draw(canvas);
        }
    }

    @Override
    public int getForegroundGravity() {
        return mForegroundGravity;
    }

    @Override
    public void setForegroundGravity(int foregroundGravity) {
        if (mForegroundGravity != foregroundGravity) {
            // A missing horizontal part defaults to START and a missing vertical part to TOP.
            // CENTER_VERTICAL alone becomes CENTER_VERTICAL|START, while FILL already has both
            // parts.
            if ((GravityCompat.RELATIVE_HORIZONTAL_GRAVITY_MASK & foregroundGravity) == 0) {
                foregroundGravity |= GravityCompat.START;
            }

            if ((foregroundGravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                foregroundGravity |= Gravity.TOP;
            }

            mForegroundGravity = foregroundGravity;
            if (mForegroundGravity == Gravity.FILL && mForeground != null) {
                Rect padding = new Rect();
                mForeground.getPadding(padding);
            }

            requestLayout();
        }
    }

    @Override
    public Drawable getForeground() {
        return mForeground;
    }

    @Override
    public void setForeground(Drawable drawable) {
        if (mForeground != drawable) {
            if (mForeground != null) {
                // Detaches the old drawable, so it stops invalidating this view and its pending
                // scheduled frames are dropped.
                mForeground.setCallback(null);
                unscheduleDrawable(mForeground);
            }

            mForeground = drawable;
            mForegroundBoundsChanged = true;

            if (drawable != null) {
                // Views flagged willNotDraw skip draw(), which would leave the foreground
                // unpainted.
                setWillNotDraw(false);
                drawable.setCallback(this);
                if (drawable.isStateful()) {
                    // Syncs the new drawable to the current view state right away.
                    drawable.setState(getDrawableState());
                }
                if (mForegroundGravity == Gravity.FILL) {
                    Rect padding = new Rect();
                    drawable.getPadding(padding);
                }
            } else {
                setWillNotDraw(true);
            }
            requestLayout();
            invalidate();
        }
    }
}
