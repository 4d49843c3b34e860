/*
 * Bundles a LoadFileListener with a mode code so a DotAnimationView failure report can be passed
 * wherever a Runnable is expected. run calls the matching static method with the listener.
 */
package com.taltato.dotengine;

// Runs one of the DotAnimationView failure reports, chosen by mode
public final class DotListenerRunnable implements Runnable {
    public final int mode;
    public final DotAnimationView.LoadFileListener listener;

    /**
     * Takes the listener first and the mode second.
     */
    public DotListenerRunnable(DotAnimationView.LoadFileListener loadFileListener, int i) {
        this.mode = i;
        this.listener = loadFileListener;
    }

    @Override
    public final void run() {
        int i = this.mode;
        DotAnimationView.LoadFileListener loadFileListener = this.listener;
        // The codes are not in source order: 0 is the immediate resource report, 1, 2 and 3 are
        // the later file, image and resource reports, 4 is the file report, and any other value is
        // the image report.
        switch (i) {
            case 2: {
                DotAnimationView.reportImageFailureLater(loadFileListener);
                return;
            }
            case 1: {
                DotAnimationView.reportFileFailureLater(loadFileListener);
                return;
            }
            case 0: {
                DotAnimationView.reportResFailureNow(loadFileListener);
                return;
            }
            case 3: {
                DotAnimationView.reportResFailureLater(loadFileListener);
                return;
            }
            case 4: {
                DotAnimationView.reportFileFailure(loadFileListener);
                return;
            }
            default: {
                DotAnimationView.reportImageFailure(loadFileListener);
                return;
            }
        }
    }
}
