/*
 * Immutable FetchResult holding an integer state and an optional message, printed as Fails(...).
 * Equality and hashing cover both fields, and each of them accepts a null message.
 */
package app.weather.fetch;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult extends FetchResult {
    public final String message;
    public final int state;

    public ErrorResult(int state, String message) {
        this.state = state;
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult)) {
            return false;
        }
        ErrorResult errorResult = (ErrorResult) obj;
        if (this.state != errorResult.state) {
            return false;
        }
        // Equal only when both state and message match; the message comparison goes through
        // Intrinsics.areEqual.
        return Intrinsics.areEqual(this.message, errorResult.message);
    }

    @Override
    public final int hashCode() {
        // The message hash, or 0 when it is null, is added to 31 times the state: state 3 with a
        // null message gives 93.
        return (this.message == null ? 0 : this.message.hashCode()) + (Integer.hashCode(this.state) * 31);
    }

    @Override
    public final String toString() {
        return "Fails(state=" + this.state + ", msg=" + this.message + ")";
    }
}
