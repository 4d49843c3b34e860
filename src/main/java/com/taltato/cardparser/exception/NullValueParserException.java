/*
 * Unchecked exception with an optional message and cause; the no-argument and mask constructors
 * both delegate to the two-argument constructor, so the fixed serial value is set on every path.
 */
package com.taltato.cardparser.exception;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class NullValueParserException extends RuntimeException {

    private final long serialVersionUID;

    public final long getSerialVersionUID() {
        return this.serialVersionUID;
    }

    public NullValueParserException() {
        this(null, null, 3, null);
    }

    public NullValueParserException(String message, Throwable cause) {
        super(message, cause);
        this.serialVersionUID = -7034897190745755939L;
    }

    // Bits in mask select which arguments fall back to null.
    public NullValueParserException(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        // The marker argument is never read; it only tells this signature apart, so callers pass
        // null.
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cause);
    }
}
