/*
 * Immutable WeatherResult carrying only an integer state: two instances are equal exactly when
 * their states match, the hash is the state's hash, and toString prints it as LoadState(...).
 */
package app.weather.fetch;

public final class NetworkErrorResult extends WeatherResult {

    public final int state;

    public NetworkErrorResult(int state) {
        this.state = state;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkErrorResult)) {
            return false;
        }
        return this.state == ((NetworkErrorResult) obj).state;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.state);
    }

    @Override
    public final String toString() {
        return "LoadState(state=" + this.state + ")";
    }
}
