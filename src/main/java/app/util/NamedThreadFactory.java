/*
 * Creates threads for an executor. Each thread's name is a lazily resolved prefix plus a number
 * from a counter shared by every factory. The task is wrapped in NamedThread so task errors are
 * logged, LoggingUncaughtHandler is attached, and every thread gets priority 5.
 */
package app.util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import app.settings.ThreadNameSource;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    /**
     * Static and shared by all factory instances, so two factories interleave their numbers rather
     * than each starting over.
     */
    public static final AtomicInteger threadCounter;

    public final int priority;

    public final Lazy prefix;

    public NamedThreadFactory(String prefix) {
        super();
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        // Fixed at 5, which equals Thread.NORM_PRIORITY.
        this.priority = 5;
        this.prefix = LazyKt.lazy(
                new ThreadNameSource(16, prefix)
        );
    }

    @Override
    public final Thread newThread(Runnable task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // Example: the prefix "IO" resolves to "IO-" and gives "IO-2", then "IO-3", and so on.
        String name = (String) prefix.getValue() + threadCounter.incrementAndGet();
        Thread thread = new NamedThread(task, name);
        thread.setUncaughtExceptionHandler(new LoggingUncaughtHandler());
        thread.setPriority(priority);
        return thread;
    }

    static {
        threadCounter = new AtomicInteger(1);
    }
}
