/*
 * Unchecked exception with an optional message and cause, built like the package's other parser
 * exceptions through a chain of constructors that ends in the two-argument one.
 */
package com.taltato.cardparser.exception;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class UnExpectedInfoTypeParserException extends RuntimeException {

    private final long serialVersionUID;

    public final long getSerialVersionUID() {
        // Returns the constant set in the two-argument constructor, which every instance receives.
        return this.serialVersionUID;
    }

    public UnExpectedInfoTypeParserException() {
        this(null, null, 3, null);
    }

    public UnExpectedInfoTypeParserException(String message, Throwable cause) {
        super(message, cause);
        this.serialVersionUID = -7034897910745775939L;
    }

    // Bits in mask select which arguments fall back to null.
    public UnExpectedInfoTypeParserException(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cause);
    }
}
