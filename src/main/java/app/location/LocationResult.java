package app.location;

/**
 * Base of the results of the location-settings check (LocationFetchTask): Pending, Timeout,
 * LocationUnavailable, Unavailable and LocationError.
 */
public abstract class LocationResult {
}
