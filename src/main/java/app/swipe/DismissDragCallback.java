/*
 * Drives a horizontal swipe-to-dismiss gesture for a SwipeDismissBehavior. It decides which
 * pointer may grab the view, clamps movement to the allowed side and fades the view as it travels.
 * On release it either settles the view off to one side or returns it to startLeft, which is
 * recorded at capture and is the origin for every distance and target. While a drag is active, the
 * current snackbar matching the listener owner's token has its timeout paused, and the timeout is
 * scheduled again once dragging returns to state 0.
 */
package app.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.z0_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import app.widget.events.GrabberClient;

import snackbar.SnackbarToken;
import snackbar.SnackbarRecordHolder;
import snackbar.SnackbarRecord;
import snackbar.SnackbarManager;

import support.DragCallback;

import viewcompat.ViewCompat;
import viewcompat.ViewPostCompat;
import viewcompat.ViewLayoutDirectionCompat;

import java.util.WeakHashMap;

public final class DismissDragCallback extends DragCallback {
    /**
     * -1 means no pointer holds the view. The value is set at capture and reset on release, and it
     * limits capture to that one pointer.
     */
    public int activePointerId = -1;
    /**
     * The view's left edge when captured; fade distances, thresholds, clamps and settle targets
     * are all measured from it.
     */
    public int startLeft;
    public final SwipeDismissBehavior behavior;

    public DismissDragCallback(SwipeDismissBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onViewCaptured(View child, int pointerId) {
        ViewParent viewParent;
        this.activePointerId = pointerId;
        this.startLeft = child.getLeft();
        viewParent = child.getParent();
        if (!(viewParent != null)) {
            return;
        }
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        // The behavior's d flag is true only while the parent is asked to stop intercepting
        // touches, and it is reset right after.
        swipeDismissBehavior.d = true;
        viewParent.requestDisallowInterceptTouchEvent(true);
        swipeDismissBehavior.d = false;
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        GrabberClient dismissListener = this.behavior.b;
        if (!(dismissListener != null)) {
            return;
        }
        Object owner = dismissListener.owner;
        // State 0 resumes the timeout, states 1 and 2 pause it, and any other value does nothing.
        // Without a listener, nothing happens at all.
        if (state != 0) {
            if (state != 1 && state != 2) {
                return;
            }
            SnackbarManager manager = SnackbarManager.getInstance();
            SnackbarToken token = ((SnackbarRecordHolder) owner).token;
            Object obj = manager.lock;
            synchronized (obj) {
                // Only the current snackbar is touched, and only when its token matches. Pausing
                // drops every handler message tagged with the record, and the paused flag stops a
                // second pause from repeating this.
                if (manager.isCurrentSnackbarLocked(token)) {
                    SnackbarRecord snackbarRecord = manager.currentSnackbar;
                    if (!snackbarRecord.paused) {
                        snackbarRecord.paused = true;
                        manager.handler.removeCallbacksAndMessages(snackbarRecord);
                    }
                }
            }
            return;
        } else {
            SnackbarManager manager = SnackbarManager.getInstance();
            SnackbarToken token = ((SnackbarRecordHolder) owner).token;
            Object obj = manager.lock;
            synchronized (obj) {
                if (manager.isCurrentSnackbarLocked(token)) {
                    SnackbarRecord snackbarRecord = manager.currentSnackbar;
                    if (snackbarRecord.paused) {
                        snackbarRecord.paused = false;
                        manager.scheduleTimeoutLocked(snackbarRecord);
                    }
                }
            }
        }
    }

    @Override
    public final void onViewPositionChanged(View child, int left, int top) {
        float startFraction;
        float endFraction;
        float alpha;
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        startFraction = swipeDismissBehavior.g;
        float width = child.getWidth() * startFraction;
        endFraction = swipeDismissBehavior.h;
        float width2 = child.getWidth() * endFraction;
        float distance = Math.abs(left - this.startLeft);
        // Alpha falls linearly between the two width fractions. Example: width 200 with g 0.1 and
        // h 0.6 gives 20 and 120. A distance of 70 gives 1 - 50/100 = 0.5; up to 20 the view stays
        // opaque, and at 120 or more it is invisible.
        if (distance <= width) {
            child.setAlpha(1.0f);
            return;
        } else if (distance >= width2) {
            child.setAlpha(0.0f);
            return;
        } else {
            alpha = (1.0f - ((distance - width) / (width2 - width)));
            float clampedLow = Math.max(0.0f, alpha);
            float clamped = Math.min(clampedLow, 1.0f);
            child.setAlpha(clamped);
            return;
        }
    }

    @Override
    public final void onViewReleased(View released, float xVelocity, float yVelocity) {
        this.activePointerId = -1;
        int width = released.getWidth();
        boolean dismiss = true;
        SwipeDismissBehavior behavior = this.behavior;
        int shouldDismiss;
        // A fling decides by its direction; otherwise the dragged distance decides.
        if (xVelocity != 0.0f) {
            WeakHashMap weakHashMap = ViewCompat.a;
            int layoutDirection;
            if (ViewLayoutDirectionCompat.getLayoutDirection(released) == 1) {
                layoutDirection = 1;
            } else {
                layoutDirection = 0;
            }
            int direction = behavior.e;
            // With a nonzero velocity, an e of 2 always dismisses. An e of 0 dismisses a rightward
            // fling in left-to-right layouts and a leftward one in right-to-left, and an e of 1 is
            // the mirror of that. Any other e never dismisses by fling.
            if (direction != 2 && (direction == 0 ? layoutDirection != 0 ? !(xVelocity < 0.0f) : !(xVelocity > 0.0f)
                    : direction != 1 || (layoutDirection != 0 ? !(xVelocity > 0.0f) : !(xVelocity < 0.0f)))) {
                shouldDismiss = 0;
            } else {
                shouldDismiss = 1;
            }
        } else {
            int distance = released.getLeft() - this.startLeft;
            // Without velocity, the drag must cover at least width times f. Example: width 300 and
            // f 0.5 give a threshold of 150, so a 120 px drag snaps back while a -160 px drag
            // dismisses.
            int threshold = Math.round(released.getWidth() * behavior.f);
            if (Math.abs(distance) < threshold) {
                shouldDismiss = 0;
            } else {
                shouldDismiss = 1;
            }
        }
        int targetLeft;
        if (shouldDismiss != 0) {
            // A dismissed view leaves one width toward the side it moved to. A negative velocity
            // always goes left; otherwise the current left compared with startLeft picks the side,
            // and a tie goes right.
            if (!(xVelocity < 0.0f)) {
                int left = released.getLeft();
                int originalLeft = this.startLeft;
                if (left >= originalLeft) {
                    targetLeft = originalLeft + width;
                } else {
                    targetLeft = this.startLeft - width;
                }
            } else {
                targetLeft = this.startLeft - width;
            }
        } else {
            targetLeft = this.startLeft;
            dismiss = false;
        }
        // When behavior.a.s returns true for the target, a runnable given the behavior, the view
        // and the dismiss flag is posted for the next animation frame. Otherwise a dismissal calls
        // onDismiss at once, and a snap-back does nothing more.
        if (behavior.a.s(targetLeft, released.getTop())) {
            z0_2 runnable = new z0_2(behavior, released, dismiss);
            WeakHashMap weakHashMap3 = ViewCompat.a;
            ViewPostCompat.postOnAnimation(released, runnable);
        } else if (dismiss) {
            GrabberClient dismissListener = behavior.b;
            if (dismissListener != null) {
                dismissListener.onDismiss(released);
            }
        }
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        int capturedPointerId = this.activePointerId;
        // A second pointer cannot take a view already held by another, and behavior.s must also
        // return true for the child.
        return (capturedPointerId == -1 || capturedPointerId == pointerId) && this.behavior.s(child);
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        int hRange;
        hRange = child.getWidth();
        return hRange;
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left) {
        int minLeft;
        int maxLeft;
        WeakHashMap weakHashMap = ViewCompat.a;
        int layoutDirection = ViewLayoutDirectionCompat.getLayoutDirection(child) == 1 ? 1 : 0;
        int direction = this.behavior.e;
        // Limit movement to the allowed swipe direction, mirrored for right-to-left layouts.
        if (direction == 0) {
            if (layoutDirection != 0) {
                minLeft = this.startLeft - child.getWidth();
                maxLeft = this.startLeft;
            } else {
                minLeft = this.startLeft;
                maxLeft = child.getWidth() + minLeft;
            }
        } else if (direction != 1) {
            minLeft = this.startLeft - child.getWidth();
            int originalLeft = this.startLeft;
            maxLeft = child.getWidth() + originalLeft;
        } else if (layoutDirection == 0) {
            minLeft = this.startLeft - child.getWidth();
            maxLeft = this.startLeft;
        } else {
            minLeft = this.startLeft;
            maxLeft = child.getWidth() + minLeft;
        }
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top) {
        // Returning the current top keeps the view from moving vertically.
        return child.getTop();
    }
}
