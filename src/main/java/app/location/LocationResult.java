package app.location;

/**
 * Base of the results of the location-settings check (LocationFetchTask): Pending, Timeout,
 * LocationAvailable, Unavailable and LocationError.
 */
public abstract class LocationResult {
}
