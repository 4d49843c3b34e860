/*
 * Lazily computes a value once under a lock, using double-checked locking. The volatile read skips
 * the lock after initialization, and the second read inside the lock stops two threads from both
 * running the initializer.
 */
package app.util.functional;

import common.AppInitializer;
import functions.Initializer;
import java.io.Serializable;
import runtime.RuntimeSupport;

public final class LazyValue implements OwnerHolder, Serializable {
    public Initializer initializer;
    public final Object lock;
    public volatile Object value;

    public LazyValue(final Initializer initializer) {
        this.initializer = initializer;
        this.value = AppInitializer.UNINITIALIZED;
        // The lock is the instance itself, so outside code that synchronizes on it shares this
        // monitor.
        this.lock = this;
    }

    @Override
    public final Object getValue() {
        final Object value = this.value;
        final AppInitializer uninitialized = AppInitializer.UNINITIALIZED;
        if (value != uninitialized) {
            return value;
        }
        Object value2;
        synchronized (this.lock) {
            value2 = this.value;
            if (value2 == uninitialized) {
                final Initializer initializer = this.initializer;
                RuntimeSupport.checkNotNull((Object) initializer);
                // If the initializer throws, value stays UNINITIALIZED and initializer is kept, so
                // the next getValue retries.
                value2 = initializer.invoke();
                this.value = value2;
                this.initializer = null;
            }
        }
        return value2;
    }

    @Override
    public final String toString() {
        final boolean initialized = this.value != AppInitializer.UNINITIALIZED;
        String s;
        if (initialized) {
            s = String.valueOf(this.getValue());
        } else {
            s = "Lazy value not initialized yet.";
        }
        return s;
    }
}
