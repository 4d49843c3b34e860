/*
 * Holds the shared state of a dot image transition: the hosting view, the source and target
 * DotImageInfo, the duration, and the AnimatorSet and end callback that subclasses store while
 * starting. Subclasses implement start and draw, and cancel acts on whatever those setters stored.
 */
package com.taltato.dotengine.transition;

import android.animation.AnimatorSet;
import android.graphics.Canvas;
import android.view.View;

import com.taltato.dotengine.converter.DotImageInfo;

public abstract class BaseTransitionAnimation {
    private final View view;
    private final DotImageInfo from;
    private final DotImageInfo to;
    private final long duration;
    private AnimatorSet animations;
    private Runnable endAction;

    public BaseTransitionAnimation(View view, DotImageInfo from, DotImageInfo to, long duration) {
        this.view = view;
        this.from = from;
        this.to = to;
        this.duration = duration;
    }

    public abstract void draw(Canvas canvas);

    public abstract void start(Runnable endAction);

    /**
     * Stops the stored animator set if there is one, then runs the stored end action and drops it,
     * so a second cancel cancels the set again but does not rerun the callback.
     */
    public void cancel() {
        if (animations != null) animations.cancel();
        if (endAction != null) endAction.run();
        endAction = null;
    }

    public final View getView() {
        return view;
    }

    public final DotImageInfo getFrom() {
        return from;
    }

    public final DotImageInfo getTo() {
        return to;
    }

    public final long getDuration() {
        return duration;
    }

    public final AnimatorSet getAnimations() {
        return animations;
    }

    public final void setAnimations(AnimatorSet animations) {
        this.animations = animations;
    }

    public final Runnable getEndAction() {
        return endAction;
    }

    public final void setEndAction(Runnable endAction) {
        this.endAction = endAction;
    }
}
