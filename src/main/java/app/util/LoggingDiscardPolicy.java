package app.util;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Replaces silent discarding with an error log; the rejected task is still dropped and never runs.
 */
public final class LoggingDiscardPolicy extends ThreadPoolExecutor.DiscardPolicy {
    /**
     * Discards the rejected task and logs an error.
     *
     * @param r the runnable task requested to be executed
     * @param e the executor attempting to execute this task
     */
    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        // The task and executor are not logged, so the message cannot tell which task was lost.
        Logger2.errorWithTag("ExecutorUtils", "Task can not be executed because pool is over size. Please check.");
    }
}
