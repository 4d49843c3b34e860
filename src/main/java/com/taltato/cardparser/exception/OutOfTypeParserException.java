/*
 * Unchecked exception that the @Keep annotation keeps from being stripped or renamed by code
 * shrinking; its constructors all lead into the two-argument form.
 */
package com.taltato.cardparser.exception;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class OutOfTypeParserException extends RuntimeException {

    private final long serialVersionUID;

    public final long getSerialVersionUID() {
        return this.serialVersionUID;
    }

    public OutOfTypeParserException() {
        this(null, null, 3, null);
    }

    public OutOfTypeParserException(String message, Throwable cause) {
        super(message, cause);
        this.serialVersionUID = -7034897190745775939L;
    }

    // Bits in mask select which arguments fall back to null.
    public OutOfTypeParserException(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 keeps the message but drops the cause, while mask 0 passes both
        // through unchanged.
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cause);
    }
}
