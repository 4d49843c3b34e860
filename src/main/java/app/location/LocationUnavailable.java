package app.location;

/**
 * Stateless singleton. LocationSettingsListener resumes with it after a successful check or when
 * gps is enabled.
 */
public final class LocationUnavailable extends LocationResult {
    public static final LocationUnavailable INSTANCE = new LocationUnavailable();
}
