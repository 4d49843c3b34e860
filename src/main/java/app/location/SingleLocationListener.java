/*
 * Bridges platform LocationManager updates to a suspended caller, sharing the cached fix and the
 * static request time with LocationProvider. PendingLocation does the same for fused updates.
 */
package app.location;

import android.location.Location;
import android.location.LocationListener;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class SingleLocationListener implements LocationListener {
    public final CancellableContinuation continuation;
    public final LocationProvider provider;

    public SingleLocationListener(LocationProvider provider, CancellableContinuation continuation) {
        this.provider = provider;
        this.continuation = continuation;
    }

    @Override // android.location.LocationListener
    public final void onLocationChanged(Location location) {
        // location must be non-null, and the Kotlin check throws otherwise.
        Intrinsics.checkNotNullParameter(location, "location");
        LocationProvider provider = this.provider;
        // A fix that is not better leaves the cache as it is, and the caller then receives the
        // cached fix instead of this one.
        if (LocationProvider.isBetterLocation(location, provider.lastLocation)) {
            provider.lastLocation = location;
            provider.logLocation("requestCurrentLocation locationManager:requestLocationUpdates success");
        }
        CancellableContinuation cont = this.continuation;
        // The isActive check prevents resuming a caller that was cancelled or already resumed.
        if (cont.isActive()) {
            cont.resumeWith(provider.lastLocation);
        }
        // Records the time of this fix and unregisters, so this listener acts on one update only.
        LocationProvider.lastRequestTimeMillis = System.currentTimeMillis();
        provider.locationManager.removeUpdates(this);
    }
}
