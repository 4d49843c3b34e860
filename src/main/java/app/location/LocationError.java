/*
 * LocationResult that carries the ApiException from a failed settings check. equals and hashCode
 * both depend only on apiException, so two errors are equal exactly when their exceptions are
 * equal. A null exception hashes to 0.
 */
package app.location;

import com.google.android.gms.common.api.ApiException;

import kotlin.jvm.internal.Intrinsics;

public final class LocationError extends LocationResult {
    public final ApiException apiException;

    public LocationError(ApiException apiException) {
        this.apiException = apiException;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationError)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.apiException, ((LocationError) obj).apiException)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ApiException exception = this.apiException;
        return exception == null ? 0 : exception.hashCode();
    }

    @Override
    public final String toString() {
        // The printed label is NoGPSService rather than the class name.
        return "NoGPSService(apiException=" + this.apiException + ")";
    }
}
