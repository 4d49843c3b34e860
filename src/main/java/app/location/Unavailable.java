/*
 * Singleton LocationResult that LocationSettingsListener resumes with when location is unusable.
 */
package app.location;

public final class Unavailable extends LocationResult {
    public static final Unavailable INSTANCE = new Unavailable();
}
