/*
 * Supplies a device location by combining the Android LocationManager with the fused provider from
 * Google Play services. If a request was made within the last minute, getLocation reuses a cached
 * or last-known fix. Otherwise it starts live updates from both sources and waits up to 15 seconds
 * for one, falling back to last-known fixes on timeout. isBetterLocation ranks candidate fixes,
 * and the winner is kept in lastLocation. That field persists between calls and is shared with the
 * listener classes that receive this provider.
 */
package app.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.settings.CancelLocationUpdates
import app.util.Logger2
import app.weather.api.CoroutineScopes
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

class LocationProvider(private val context: Context) {

    private val tag = "LocationProvider"
    @JvmField
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Requests updates every 10 s with a 5 s floor, at the granularity the granted permission
     * allows, and waits for an accurate first fix.
     */
    private val locationRequest: LocationRequest = LocationRequest.Builder(10000L)
        .setMinUpdateIntervalMillis(10000L / 2)
        .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
        .setWaitForAccurateLocation(true)
        .build()
    @JvmField
    val fusedClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Holds the best fix seen so far. Nothing here resets it, so once it is set, fetchLocation
     * returns it without consulting the fused client.
     */
    @JvmField
    var lastLocation: Location? = null

    fun logLocation(msg: String) {
        Logger2.debugWithTag(tag, "$msg: provider ${lastLocation?.provider}, time ${lastLocation?.time}, accuracy ${lastLocation?.accuracy}")
    }

    /**
     * Reads the last known fixes of the enabled GPS and network providers, in that order. Each one
     * replaces lastLocation only if isBetterLocation prefers it. If no fix has ever been kept, it
     * falls back to the fused client's last location, delivered through LocationWaiter.
     */
    private suspend fun fetchLocation(): Location? {
        locationManager.run {
            if (isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                getLastKnownLocation(LocationManager.GPS_PROVIDER).also {
                    if (it != null && isBetterLocation(it, this@LocationProvider.lastLocation)) {
                        this@LocationProvider.lastLocation = it
                        logLocation("requestLastLocationByManager by GPS_PROVIDER success")
                    }
                }
            }

            if (isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                getLastKnownLocation(LocationManager.NETWORK_PROVIDER).also {
                    if (it != null && isBetterLocation(it, this@LocationProvider.lastLocation)) {
                        this@LocationProvider.lastLocation = it
                        logLocation("requestLastLocationByManager by NETWORK_PROVIDER success")
                    }
                }
            }
        }

        // Without Google Play services there is no fused fix to wait for: the result is null
        return lastLocation ?: suspendCancellableCoroutine { continuation ->
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                val task = fusedClient.lastLocation

                task.addOnCompleteListener(LocationWaiter(this@LocationProvider, continuation))
            } else {
                continuation.resume(null)
            }
        }

    }

    /**
     * A request counts as recent when the shared lastRequestTimeMillis is at most 60 s old. A
     * recent, unforced call returns a cached fix if fetchLocation finds one, and goes live only
     * otherwise.
     */
    suspend fun getLocation(isForceUpdate: Boolean = false): Location? {
        val recentRequest = (System.currentTimeMillis() - lastRequestTimeMillis) <= 60_000L

        if (!isForceUpdate && recentRequest) {
            fetchLocation()?.let { return it }
        }

        // The live wait runs in the global scope and is awaited here. withTimeoutOrNull gives null
        // after 15 s, and the elvis operator then falls back to fetchLocation.
        return CoroutineScopes.globalScope.async {
            withTimeoutOrNull(15000L) {
                suspendCancellableCoroutine<Location?> { continuation ->
                    val listener = PendingLocation(this@LocationProvider, continuation)
                    val singleLocationListener = SingleLocationListener(this@LocationProvider, continuation)

                    // Both the fused client (when Play services report success) and every enabled
                    // manager provider are asked, all reporting on the main looper, and both
                    // listeners share the same continuation.
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
                        fusedClient.requestLocationUpdates(locationRequest, listener, Looper.getMainLooper())
                    }

                    locationManager.run {
                        if (isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            requestLocationUpdates(
                                LocationManager.GPS_PROVIDER,
                                0L, 0f, singleLocationListener,
                                Looper.getMainLooper()
                            )
                        }

                        if (isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                            requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                0L, 0f, singleLocationListener,
                                Looper.getMainLooper()
                            )
                        }
                    }

                    // On cancellation, which includes the 15 s timeout cancelling this block, both
                    // listeners are passed to CancelLocationUpdates.
                    continuation.invokeOnCancellation(CancelLocationUpdates(4, this@LocationProvider, singleLocationListener, listener))
                }
            } ?: fetchLocation()
        }.await()
    }

    companion object {
        /**
         * Window in milliseconds beyond which recency alone decides the outcome in
         * isBetterLocation.
         */
        private const val TWO_MINUTES = 120_000L

        /**
         * Lives in the companion, so all instances share it; getLocation reads it to judge whether
         * a request was recent.
         */
        @JvmField
        var lastRequestTimeMillis = 0L

        @JvmStatic
        fun isBetterLocation(location: Location?, currentBestLocation: Location?): Boolean {
            // 如果新位置为空，则不是更好的
            if (location == null) {
                return false
            }

            // 如果当前位置为空，则新位置总是更好的
            if (currentBestLocation == null) {
                return true
            }

            // 检查新位置的时间是否比当前位置更近
            val timeDelta = location.time - currentBestLocation.time
            val isSignificantlyNewer = timeDelta > TWO_MINUTES
            val isSignificantlyOlder = timeDelta < -TWO_MINUTES
            val isNewer = timeDelta > 0

            // 如果新位置的时间比当前位置更近，则总是更好的
            if (isSignificantlyNewer) {
                return true
                // 如果当前位置的时间比新位置更近，则不是更好的
            } else if (isSignificantlyOlder) {
                return false
            }

            // 检查新位置的精度是否比当前位置更好
            val accuracyDelta = (location.accuracy - currentBestLocation.accuracy).toInt()
            val isMoreAccurate = accuracyDelta < 0
            val isLessAccurate = accuracyDelta > 0
            val isSignificantlyLessAccurate = accuracyDelta > 200

            // 检查新位置是否来自同一提供者
            val isFromSameProvider = location.provider == currentBestLocation.provider

            // 根据以上因素确定是否更好
            return (isMoreAccurate // 如果精度更高，则总是更好的
                    || (isNewer && !isLessAccurate) // 如果时间更近且精度不更低，则更好的
                    || (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) // 如果精度稍微低一点但时间更近，并且来自同一提供者，则更好的
                    )
        }
    }
}
