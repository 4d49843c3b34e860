/*
 * Immutable WeatherResult pairing an integer state with a required message, printed as Fails(...);
 * equality and hashing cover both fields.
 */
package app.weather.fetch;

import kotlin.jvm.internal.Intrinsics;

public final class WeatherErrorResult extends WeatherResult {

    public final String message;
    public final int state;

    public WeatherErrorResult(int state, String msg) {
        // Because a null message is rejected here, hashCode can call message.hashCode() without a
        // check.
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.state = state;
        this.message = msg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WeatherErrorResult)) {
            return false;
        }
        WeatherErrorResult weatherErrorResult = (WeatherErrorResult) obj;
        if (this.state != weatherErrorResult.state) {
            return false;
        }
        return Intrinsics.areEqual(this.message, weatherErrorResult.message);
    }

    @Override
    public final int hashCode() {
        // The message hash plus 31 times the state; for example, state 4 adds 124 to the message
        // hash.
        return this.message.hashCode() + (Integer.hashCode(this.state) * 31);
    }

    @Override
    public final String toString() {
        return "Fails(state=" + this.state + ", msg=" + this.message + ")";
    }
}
