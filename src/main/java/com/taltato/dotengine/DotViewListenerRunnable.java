/*
 * Bundles a view, a listener and a mode code into a Runnable that calls one static
 * DotAnimationView success method, passing the listener before the view.
 */
package com.taltato.dotengine;

// Runs one of the DotAnimationView success notifications, chosen by mode
public final class DotViewListenerRunnable implements Runnable {
    public final int mode;
    public final DotAnimationView.LoadFileListener listener;
    public final DotAnimationView view;

    /**
     * Here the mode sits between the view and the listener, not last as in the other runnables of
     * this package.
     */
    public DotViewListenerRunnable(DotAnimationView dotAnimationView, int i, DotAnimationView.LoadFileListener loadFileListener) {
        this.mode = i;
        this.listener = loadFileListener;
        this.view = dotAnimationView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        DotAnimationView dotAnimationView = this.view;
        DotAnimationView.LoadFileListener loadFileListener = this.listener;
        // 0 is the resource success, 1 and 3 are the later file and resource ones, 2 and 4 are the
        // immediate image and file ones, and any other value is the later image one.
        switch (i) {
            case 0: {
                DotAnimationView.notifyResSuccess(loadFileListener, dotAnimationView);
                return;
            }
            case 1: {
                DotAnimationView.notifyFileSuccessLater(loadFileListener, dotAnimationView);
                return;
            }
            case 2: {
                DotAnimationView.notifyImageSuccessNow(loadFileListener, dotAnimationView);
                return;
            }
            case 3: {
                DotAnimationView.notifyResSuccessLater(loadFileListener, dotAnimationView);
                return;
            }
            case 4: {
                DotAnimationView.notifyFileSuccessNow(loadFileListener, dotAnimationView);
                return;
            }
            default: {
                DotAnimationView.notifyImageSuccessLater(loadFileListener, dotAnimationView);
                return;
            }
        }
    }
}
