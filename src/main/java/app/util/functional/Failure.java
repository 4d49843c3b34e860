/*
 * Wraps a non-null Throwable so it can travel as a plain value; ResultUnwrapper.exceptionOrNull
 * recognizes it and pulls the exception back out.
 */
package app.util.functional;

import java.io.Serializable;
import runtime.RuntimeSupport;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(final Throwable exception) {
        // A null exception throws here, which lets hashCode and toString use it unguarded.
        RuntimeSupport.checkNotNullParameter((Object)exception, "exception");
        this.exception = exception;
    }

    @Override
    public final String toString() {
        return "Failure(" + this.exception + ")";
    }

    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }

    @Override
    public final boolean equals(final Object o) {
        final boolean b = o instanceof Failure;
        boolean b3;
        final boolean b2 = b3 = false;
        if (b) {
            b3 = b2;
            // Two failures are equal only when their exceptions are equal, which for most
            // Throwables means the same object.
            if (RuntimeSupport.areEqual((Object)this.exception, (Object)((Failure)o).exception)) {
                b3 = true;
            }
        }
        return b3;
    }
}
