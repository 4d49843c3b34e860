package app.location;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CancellableContinuation;

/**
 * Completes the fused last-location request: a fix better than the kept one is kept, and the
 * waiting caller is resumed once with the kept fix (null when there is none, also on failure).
 */
public final class LocationWaiter implements OnCompleteListener<Location> {
    public final LocationProvider provider;
    public final CancellableContinuation continuation;

    public LocationWaiter(LocationProvider locationProvider, CancellableContinuation continuation) {
        this.provider = locationProvider;
        this.continuation = continuation;
    }

    @Override
    public void onComplete(Task<Location> task) {
        Location location = task.isSuccessful() ? task.getResult() : null;
        if (LocationProvider.isBetterLocation(location, provider.lastLocation)) {
            provider.lastLocation = location;
            provider.logLocation("requestLastLocationByFused success");
        }
        if (continuation.isActive()) {
            continuation.resumeWith(provider.lastLocation);
        }
    }
}
