/*
 * Shows one of several keyed dot images and animates between them when the shown image changes.
 * Images are registered under string keys in imageMap. switchTo or switchNext pick a key, and
 * transitionToImage either sets the drawable at once or builds a transition of the chosen type
 * between the current and the new image's DotImageInfo. While transitionAnimation is non-null,
 * onDraw hands drawing to it. Its end callback clears it and installs the target drawable.
 */
package com.taltato.dotengine.transition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import com.taltato.dotengine.DotDrawable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

public final class DotTransitionImageView extends ImageView {

    public static final Companion Companion = new Companion();

    /**
     * switchNext walks keys in this HashMap's iteration order, and adding an existing key replaces
     * its drawable.
     */
    private final HashMap<String, DotDrawable> imageMap = new HashMap();

    /**
     * Type and duration are read only when a transition is created, so changing them leaves a
     * running one unaffected.
     */
    private TransitionType transitionType = DotTransitionImageView.TransitionType.SCALE;
    private BaseTransitionAnimation transitionAnimation;
    private long duration = 250;

    private String currentKey;

    public DotTransitionImageView(Context context) {
        super(context);
    }

    public DotTransitionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addImage(String key, int resId) throws IOException {
        Intrinsics.checkNotNullParameter(key, "key");

        imageMap.put(key, new DotDrawable(getContext(), resId));
    }

    public void addImage(String key, File jsonFile) throws IOException {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(jsonFile, "jsonFile");
        imageMap.put(key, new DotDrawable(getContext(), jsonFile));
    }

    /**
     * Passed to start as the end action. BaseTransitionAnimation.cancel also runs a stored end
     * action, so this can run on cancel as well as on completion.
     */
    private void finishTransition(String key) {
        transitionAnimation = null;
        setImageDrawable(imageMap.get(key));
    }


    private void transitionToImage(final String key) {
        // With nothing shown there is nothing to animate from, so the image is set directly.
        if (getDrawable() == null) {
            currentKey = key;
            setImageDrawable(imageMap.get(key));
        } else {
            // Cancelling runs the old animation's stored end action, finishTransition, which nulls
            // transitionAnimation. The check below then lets the new transition start from the
            // image currentKey still names.
            if (transitionAnimation != null) transitionAnimation.cancel();
            if (transitionAnimation == null) {
                // Start the transition!
                final DotDrawable drawableFrom = imageMap.get(currentKey);
                final DotDrawable drawableTo = imageMap.get(key);
                currentKey = key;
                BaseTransitionAnimation animation;
                switch (transitionType) {
                    case SCALE:
                        // requireNonNull throws NullPointerException when currentKey or key has no
                        // entry in imageMap.
                        animation = new DotScalingTransitionAnimation(this, Objects.requireNonNull(drawableFrom).getDotImageInfo(), Objects.requireNonNull(drawableTo).getDotImageInfo(), duration);
                        break;
                    case FARTHEST_TRANSLATION:
                        animation = new DotFarthestTranslationTransitionAnimation(this, Objects.requireNonNull(drawableFrom).getDotImageInfo(), Objects.requireNonNull(drawableTo).getDotImageInfo(), duration);
                        break;
                    case NEAREST_TRANSLATION:
                        animation = new DotNearestTranslationTransitionAnimation(this, Objects.requireNonNull(drawableFrom).getDotImageInfo(), Objects.requireNonNull(drawableTo).getDotImageInfo(), duration);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // The callback captures this key, so the finished transition shows this image even
                // after currentKey moves on.
                animation.start(() -> finishTransition(key));
                transitionAnimation = animation;
            }
        }
    }

    public void clearImages() {
        imageMap.clear();
        switchTo(null);
    }

    /**
     * Moves to the key after currentKey in keySet order and wraps around. With keys [a, b, c] and
     * currentKey c, idx becomes 3, which is past the end, so it resets to 0 and a is shown. An
     * unknown or null currentKey starts at 0.
     */
    public void switchNext() {
        if (imageMap.isEmpty()) return;
        int idx = 0;
        if (imageMap.containsKey(currentKey)) {

            idx = CollectionsKt.indexOf(
                    imageMap.keySet(),
                    currentKey
            ) + 1;

            if (idx >= imageMap.keySet().size()) {
                idx = 0;
            }
        }

        String key = CollectionsKt.elementAt(imageMap.keySet(), idx);
        switchTo(key);
    }

    public void switchTo(String key) {
        // Null clears the view and cancels any transition. A key missing from imageMap is ignored
        // and the current image stays.
        if (key == null) {
            if (transitionAnimation != null) transitionAnimation.cancel();
            currentKey = null;
            setImageDrawable(null);
        } else {
            if (imageMap.containsKey(key)) {
                transitionToImage(key);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // During a transition the animation paints instead of the drawable. Concatenating the
        // image matrix first puts the dots in the scaled, offset space the drawable would use, and
        // save/restore keeps that matrix out of later drawing.
        if (transitionAnimation != null) {
            canvas.save();
            final Matrix imageMatrix = getImageMatrix();
            if (imageMatrix != null) {
                canvas.concat(imageMatrix);
            }
            transitionAnimation.draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    public long getDuration() {
        return duration;
    }

    public TransitionType getTransitionType() {
        return transitionType;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTransitionType(TransitionType transitionType) {
        Intrinsics.checkNotNullParameter(transitionType, "<set-?>");
        this.transitionType = transitionType;
    }

    public static final class Companion {

        private Companion() {
        }

        public final String transitionTypeToString(TransitionType transitionType) {
            Intrinsics.checkNotNullParameter(transitionType, "transitionType");
            String str;
            switch (transitionType) {
                case SCALE:
                    str = "Scale";
                    break;
                case FARTHEST_TRANSLATION:
                    str = "Farthest translation";
                    break;
                default:
                    str = "Nearest translation";
                    break;
            }
            return str;
        }

        /**
         * Any string other than the two exact labels, including other letter case, maps to
         * NEAREST_TRANSLATION, as the default branch of transitionTypeToString does in reverse.
         */
        public TransitionType stringToTransitionType(String transition) {
            Intrinsics.checkNotNullParameter(transition, "transition");
            return Intrinsics.areEqual(
                    transition, "Scale"
            ) ? TransitionType.SCALE : Intrinsics.areEqual(transition, "Farthest translation") ? TransitionType.FARTHEST_TRANSLATION : TransitionType.NEAREST_TRANSLATION;
        }
    }

    public enum TransitionType {
        SCALE,
        FARTHEST_TRANSLATION,
        NEAREST_TRANSLATION;
    }
}
