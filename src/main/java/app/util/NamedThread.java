package app.util;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * {@link Thread} that logs any error thrown by its task instead of propagating it.
 *
 * @param task task that be run.
 * @param name name of the thread.
 */
public final class NamedThread extends Thread {

    /**
     * Kept so the failure log can name the task that threw.
     */
    public final Runnable task;

    public NamedThread(Runnable task, String name) {
        super(task, name);
        this.task = task;
    }

    /**
     * Runs the task and logs the error if it fails.
     */
    @Override
    public final void run() {
        // Holds either the success marker or a failure wrapper built from the thrown error.
        Object e;
        try {
            super.run();
            e = Unit.INSTANCE;
        } catch (Throwable ex) {
            // Every Throwable, Errors included, is caught and wrapped here, so nothing propagates
            // out of run.
            e = ResultKt.createFailure(ex);
        }
        // Yields the wrapped error on failure and null after a normal return.
        Throwable error = e instanceof Result.Failure ? ((Result.Failure) e).exception : null;
        if (error != null) {
            Logger2.errorWithTag("ExecutorUtils", "Execute task error =" + error + ", task  = " + this.task);
        }
    }
}
