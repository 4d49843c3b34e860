/*
 * Bundles a view, an int kept as position, a listener and a mode code into a Runnable that loads
 * an animation through a static DotAnimationView method.
 */
package com.taltato.dotengine;

// Runs one of the DotAnimationView animation loading steps, chosen by mode
public final class DotViewPositionRunnable implements Runnable {
    public final int mode;
    public final DotAnimationView view;
    public final int position;
    public final DotAnimationView.LoadFileListener listener;

    /**
     * Arguments arrive as view, position, listener, mode, so i is the position and i2 is the mode.
     */
    public DotViewPositionRunnable(DotAnimationView dotAnimationView, int i, DotAnimationView.LoadFileListener loadFileListener, int i2) {
        this.mode = i2;
        this.view = dotAnimationView;
        this.position = i;
        this.listener = loadFileListener;
    }

    @Override
    public final void run() {
        int i = this.mode;
        DotAnimationView dotAnimationView = this.view;
        DotAnimationView.LoadFileListener loadFileListener = this.listener;
        int i2 = this.position;

        // Mode 0 takes the immediate path and any other value takes the later one.
        switch (i) {
            case 0: {
                DotAnimationView.loadAnimationFromResNow(dotAnimationView, i2, loadFileListener);
                return;
            }
            default: {
                DotAnimationView.loadAnimationFromResLater(dotAnimationView, i2, loadFileListener);
                return;
            }
        }
    }
}
