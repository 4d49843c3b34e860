/*
 * Lazily computes a value and publishes it with a compare-and-set instead of a lock. Concurrent
 * first callers may each run the initializer, but only the first result stored in j is kept, and
 * every caller returns that stored value.
 */
package app.util.functional;

import common.AppInitializer;
import functions.Initializer;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicLazy implements OwnerHolder, Serializable {
    // The value field is looked up by its name.
    public static final AtomicReferenceFieldUpdater valueUpdater = AtomicReferenceFieldUpdater.newUpdater(AtomicLazy.class, Object.class,
            "j");
    public volatile Initializer initializer;
    public volatile Object j;

    public AtomicLazy(final Initializer initializer) {
        this.initializer = initializer;
        this.j = AppInitializer.UNINITIALIZED;
    }

    @Override
    public final Object getValue() {
        final Object value = this.j;
        final AppInitializer uninitialized = AppInitializer.UNINITIALIZED;
        if (value != uninitialized) {
            return value;
        }
        final Initializer initializer = this.initializer;
        if (initializer != null) {
            final Object invoke = initializer.invoke();
            if (valueUpdater.compareAndSet(this, uninitialized, invoke)) {
                // Nulled only after j is set, so a thread that sees a null initializer finds j
                // already holding the value.
                this.initializer = null;
                return invoke;
            }
        }
        return this.j;
    }

    @java.lang.Override
    public final java.lang.String toString() {
        final boolean initialized = this.j != AppInitializer.UNINITIALIZED;
        java.lang.String s;
        if (initialized) {
            s = String.valueOf(this.getValue());
        } else {
            s = "Lazy value not initialized yet.";
        }
        return s;
    }
}
