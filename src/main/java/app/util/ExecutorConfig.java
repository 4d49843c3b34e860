/*
 * Holds thread-pool sizing and shared executor objects, computed once when the class is first
 * used.
 */
package app.util;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.os.Handler;
import android.os.Looper;

import cardwidget.client.LazyValueFactory;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ExecutorConfig {

    public static final int poolSize;

    public static final int maxPoolSize;

    public final static ConcurrentHashMap handlers;

    public static final Lazy dispatcher;

    static {
        // The core count is raised to at least 2 before adding 1, so poolSize is at least 3 and
        // maxPoolSize at least 6; with 8 cores they are 9 and 18.
        int i = Runtime.getRuntime().availableProcessors();
        if (i < 2) {
            i = 2;
        }
        poolSize = i + 1;
        maxPoolSize = poolSize * 2;
        // The created handler is not kept
        new Handler(Looper.getMainLooper());
        handlers = new ConcurrentHashMap();
        dispatcher = LazyKt.lazy(
                LazyValueFactory.IO_EXECUTOR
        );
    }
}
