/*
 * Bridges a fused-location update to a suspended caller and shares state with LocationProvider: it
 * may replace provider.lastLocation and sets the static lastRequestTimeMillis.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Fused-location callback of one request: keeps the better fix, resumes the waiting caller once
 * and removes the updates.
 */
public final class PendingLocation extends LocationCallback {
    public final LocationProvider provider;
    public final CancellableContinuation continuation;

    public PendingLocation(LocationProvider locationProvider, CancellableContinuation continuation) {
        this.provider = locationProvider;
        this.continuation = continuation;
    }

    @Override
    public void onLocationResult(com.google.android.gms.location.LocationResult result) {
        // This is the newest fix of the batch. isBetterLocation decides whether it replaces the
        // cached one, so a worse fix still resumes the caller with the older cached fix.
        Location location = result.getLastLocation();
        if (LocationProvider.isBetterLocation(location, provider.lastLocation)) {
            provider.lastLocation = location;
            provider.logLocation("requestCurrentLocation fused:requestLocationUpdates success");
        }
        // The guard skips resuming a caller that was cancelled or already resumed.
        if (continuation.isActive()) {
            continuation.resumeWith(provider.lastLocation);
        }
        // The timestamp and the removal run even when the caller is no longer active, so the
        // callback is unregistered after its first result.
        LocationProvider.lastRequestTimeMillis = System.currentTimeMillis();
        provider.fusedClient.removeLocationUpdates(this);
    }
}
