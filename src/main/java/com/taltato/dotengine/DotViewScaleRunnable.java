/*
 * Bundles a view, an int kept as position, a listener, a duration, a ratio and a mode code into a
 * Runnable that loads an image through a static DotAnimationView method.
 */
package com.taltato.dotengine;

// Runs one of the DotAnimationView image loading steps, chosen by mode
public final class DotViewScaleRunnable implements Runnable {
    public final int mode;
    public final DotAnimationView view;
    public final int position;
    public final DotAnimationView.LoadFileListener listener;
    public final int duration;
    public final float ratio;

    /**
     * Argument order is view, position, listener, duration, ratio, mode, so i2 is the duration and
     * i3 is the mode.
     */
    public DotViewScaleRunnable(DotAnimationView dotAnimationView, int i, DotAnimationView.LoadFileListener loadFileListener, int i2, float f, int i3) {
        this.mode = i3;
        this.view = dotAnimationView;
        this.position = i;
        this.listener = loadFileListener;
        this.duration = i2;
        this.ratio = f;
    }

    @Override
    public final void run() {
        int i = this.mode;
        DotAnimationView.LoadFileListener loadFileListener = this.listener;
        int i2 = this.position;
        DotAnimationView dotAnimationView = this.view;
        float f = this.ratio;
        int i3 = this.duration;

        // Mode 0 calls the immediate loader and any other value calls the async one; each gets the
        // duration before the ratio.
        switch (i) {
            case 0: {
                DotAnimationView.loadImageFromResNow(dotAnimationView, i2, loadFileListener, i3, f);
                return;
            }
            default: {
                DotAnimationView.loadImageFromResAsync(dotAnimationView, i2, loadFileListener, i3, f);
                return;
            }
        }
    }
}
