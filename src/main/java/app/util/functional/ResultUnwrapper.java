/*
 * Returns the wrapped exception when given a Failure and null for anything else, including null,
 * which counts as a success value.
 */
package app.util.functional;

import java.io.Serializable;

public abstract class ResultUnwrapper implements Serializable {
    public static final Throwable exceptionOrNull(final Object o) {
        Throwable exception;
        if (o instanceof Failure) {
            exception = ((Failure)o).exception;
        }
        else {
            exception = null;
        }
        return exception;
    }
}
