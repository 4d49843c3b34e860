/*
 * Lazily computes a value on the first getValue with no lock or volatile field, so its run-once
 * guarantee holds only for callers on one thread.
 */
package app.util.functional;

import common.AppInitializer;
import functions.Initializer;
import java.io.Serializable;
import runtime.RuntimeSupport;

public final class UnsafeLazy implements OwnerHolder, Serializable {
    public Initializer init;
    public Object value;

    public UnsafeLazy(final Initializer init) {
        this.init = init;
        this.value = AppInitializer.UNINITIALIZED;
    }

    @Override
    public final Object getValue() {
        if (this.value == AppInitializer.UNINITIALIZED) {
            final Initializer init = this.init;
            RuntimeSupport.checkNotNull(init);
            this.value = init.invoke();
            // Dropping init after the store releases whatever the initializer holds; a throwing
            // initializer leaves value unset, so the next call retries.
            this.init = null;
        }
        return this.value;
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
