package app.util;

import app.settings.ThreadNameSource;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates NamedThread instances that log task errors, each with a prefix name and a number.
 */
public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Shared by every factory, so numbers are unique across all prefixes; the first thread gets 2.
     */
    public static final AtomicInteger threadCounter;

    public final int priority;

    /**
     * Built lazily, so the name source is only created when the first thread is made.
     */
    public final r7.h_2 prefix;

    public NamedThreadFactory(String prefix) {
        super();
        c8.a_2.u(prefix, "prefix");
        this.priority = 5;
        this.prefix = new r7.h_2(
                new ThreadNameSource(16, prefix)
        );
    }

    @Override
    public final Thread newThread(Runnable task) {
        c8.a_2.u(task, "task");
        // Example: a prefix that resolves to "io-" gives "io-2", then "io-3", and so on.
        String name = (String) prefix.getValue() + threadCounter.incrementAndGet();
        Thread thread = new NamedThread(task, name);
        thread.setUncaughtExceptionHandler(new LoggingUncaughtHandler());
        // Priority 5 equals Thread.NORM_PRIORITY.
        thread.setPriority(priority);
        return thread;
    }

    static {
        threadCounter = new AtomicInteger(1);
    }
}
