/*
 * Singleton LocationResult that LocationSettingsListener resumes with when settings allow
 * location.
 */
package app.location;

public final class LocationAvailable extends LocationResult {
    public static final LocationAvailable INSTANCE = new LocationAvailable();
}
