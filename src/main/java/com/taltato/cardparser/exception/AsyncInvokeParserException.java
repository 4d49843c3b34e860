/*
 * Defines an unchecked exception with an optional message and cause; every constructor ends in the
 * two-argument one, which also sets a fixed serial value that the getter returns.
 */
package com.taltato.cardparser.exception;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class AsyncInvokeParserException extends RuntimeException {

    private final long serialVersionUID;

    public final long getSerialVersionUID() {
        return this.serialVersionUID;
    }

    public AsyncInvokeParserException() {
        // Mask 3 has both low bits set, so the message and the cause are both null.
        this(null, null, 3, null);
    }

    public AsyncInvokeParserException(String message, Throwable cause) {
        super(message, cause);
        this.serialVersionUID = -7034897190745755931L;
    }

    // Bits in mask select which arguments fall back to null.
    public AsyncInvokeParserException(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : cause);
    }
}
