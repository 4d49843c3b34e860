package app.location;

/**
 * Result holding the exception from a status-6 settings failure. Equality and hash follow that
 * exception, and a null one hashes to 0.
 */
public final class LocationError extends LocationResult {
    public final a3.d_2 apiException;

    public LocationError(a3.d_2 apiException) {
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
        if (!c8.a_2.e(this.apiException, ((LocationError) obj).apiException)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        a3.d_2 exception = this.apiException;
        return exception == null ? 0 : exception.hashCode();
    }

    @Override
    public final String toString() {
        // The printed label is NoGPSService, not the class name.
        return "NoGPSService(apiException=" + this.apiException + ")";
    }
}
