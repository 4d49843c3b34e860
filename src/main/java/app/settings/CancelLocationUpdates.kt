package app.settings

import android.location.LocationListener
import app.location.LocationProvider
import com.google.android.gms.location.LocationCallback

/**
 * Cancellation handler of a location request (case 4 of the caller): once the request is
 * cancelled or times out, the LocationManager listener and the fused callback are removed.
 */
class CancelLocationUpdates(
    private val caseIndex: Int,
    private val provider: LocationProvider,
    private val listener: LocationListener,
    private val callback: LocationCallback
) : (Throwable?) -> Unit {

    /**
     * cause is not read, so cancellation and timeout get the same cleanup: both the platform
     * listener and the fused callback are removed.
     */
    override fun invoke(cause: Throwable?) {
        provider.locationManager.removeUpdates(listener)
        provider.fusedClient.removeLocationUpdates(callback)
    }
}
