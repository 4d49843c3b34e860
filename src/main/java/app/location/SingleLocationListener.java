package app.location;

import android.location.Location;
import android.location.LocationListener;

public final class SingleLocationListener implements LocationListener {
    public final n8.h_2 continuation;
    public final LocationProvider provider;

    public SingleLocationListener(LocationProvider provider, n8.i_2 continuation) {
        this.provider = provider;
        this.continuation = continuation;
    }

    @Override // android.location.LocationListener
    public final void onLocationChanged(Location location) {
        c8.a_2.u(location, "location");
        LocationProvider provider = this.provider;
        // The previous fix is kept when the new one is not better. The caller is resumed with
        // lastLocation either way.
        if (LocationProvider.isBetterLocation(location, provider.lastLocation)) {
            provider.lastLocation = location;
            provider.logLocation("requestCurrentLocation locationManager:requestLocationUpdates success");
        }
        n8.i_2 cont = (n8.i_2) this.continuation;
        if (cont.t()) {
            cont.resumeWith(provider.lastLocation);
        }
        // Resets the shared timestamp to -1 and unregisters, so this listener acts on one update
        // only.
        LocationProvider.lastRequestTimeMillis = -1L;
        provider.locationManager.removeUpdates(this);
    }
}
