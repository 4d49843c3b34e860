package app.location;

/**
 * Pairs a provider with the continuation waiting on it, and holds no logic.
 */
public final class PendingLocation {
    public final LocationProvider provider;
    public final n8.h_2 continuation;

    public PendingLocation(LocationProvider locationProvider, n8.i_2 continuation) {
        this.provider = locationProvider;
        this.continuation = continuation;
    }
}
