/*
 * Bundles a view, a file, a listener and a mode code into a Runnable. run hands the three to a
 * static DotAnimationView loading method picked by the mode.
 */
package com.taltato.dotengine;

import java.io.File;

// Runs one of the DotAnimationView file loading steps, chosen by mode
public final class DotViewFileRunnable implements Runnable {
    public final int mode;
    public final DotAnimationView view;
    public final File file;
    public final DotAnimationView.LoadFileListener listener;

    /**
     * The mode comes last among the arguments and is stored unchanged.
     */
    public DotViewFileRunnable(DotAnimationView dotAnimationView, File file, DotAnimationView.LoadFileListener loadFileListener, int i) {
        this.mode = i;
        this.view = dotAnimationView;
        this.file = file;
        this.listener = loadFileListener;
    }

    @Override
    public final void run() {
        int i = this.mode;
        DotAnimationView dotAnimationView = this.view;
        DotAnimationView.LoadFileListener loadFileListener = this.listener;
        File file = this.file;
        // Mode 0 loads now; any other value, negatives included, takes the later path.
        switch (i) {
            case 0: {
                DotAnimationView.loadFileNow(dotAnimationView, file, loadFileListener);
                return;
            }
            default: {
                DotAnimationView.loadFileLater(dotAnimationView, file, loadFileListener);
                return;
            }
        }
    }
}
