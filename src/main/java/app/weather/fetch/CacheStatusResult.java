/*
 * Immutable WeatherResult that pairs an integer state with whether cached data is available and an
 * optional ApiException. equals and hashCode take all three fields into account, so two results
 * built from the same values compare equal and hash alike; toString prints them under the label
 * LocationError.
 */
package app.weather.fetch;

import com.google.android.gms.common.api.ApiException;

import kotlin.jvm.internal.Intrinsics;

public final class CacheStatusResult extends WeatherResult {
    public final boolean hasCache;

    public CacheStatusResult(int state, boolean hasCache, ApiException apiException) {
        this.state = state;
        this.hasCache = hasCache;
        this.apiException = apiException;

    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheStatusResult)) {
            return false;
        }
        CacheStatusResult weatherState = (CacheStatusResult) obj;
        if (this.state != weatherState.state || this.hasCache != weatherState.hasCache) {
            return false;
        }
        return Intrinsics.areEqual(this.apiException, weatherState.apiException);
    }

    @Override
    public final int hashCode() {
        // Folds state and the flag together with the usual 31 multiplier: state 2 with hasCache
        // true gives (2*31+1)*31 = 1953, and the exception's hash is then added, or 0 when there
        // is none.
        int hashCode = ((Integer.hashCode(this.state) * 31) + (this.hasCache ? 1 : 0)) * 31;
        ApiException apiException = this.apiException;
        return hashCode + (apiException != null ? apiException.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "LocationError(state=" + this.state + ", hasCache=" + this.hasCache + ", apiException=" + this.apiException + ")";
    }

    /**
     * May be null; equals compares it through Intrinsics.areEqual and hashCode counts null as 0.
     */
    public final ApiException apiException;
    public final int state;
}
