package app.util;

/*
uncaughtException handler for catching thread error.
 */
public final class LoggingUncaughtHandler implements Thread.UncaughtExceptionHandler {

    /**
     * <p>Delegates to {@link Logger2} for handling the exception.
     *
     * @param t the thread that has an uncaught exception
     * @param e the exception that was thrown
     */
    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        // Logs only the thread name and exception message; the stack trace is not recorded.
        Logger2.errorWithTag("ExecutorUtils", "un catch thread error, thread name = " + t.getName() + ", error = " + e.getMessage());
    }
}
