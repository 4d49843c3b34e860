/*
 * Decides, as a suspend call, whether a location can be obtained, and resumes with one of the
 * Pending, Timeout, LocationAvailable or Unavailable results. Permission checks come first, and
 * each failing check resumes at once and returns. When Google Play services report success, the
 * decision passes to a LocationSettingsListener attached to a settings-check task. Otherwise it is
 * made on the spot from whether the GPS or network provider is enabled.
 */
package app.location

import android.content.Context
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.util.Logger2
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class LocationFetchTask(private val backgroundRequested: Boolean, private val context: LocationCheck, private val request: LocationRequest?) {

    /**
     * Permission failures end the call early. A background request that lacks the foreground
     * permission (per hasLocationPermission) or the background permission yields Pending;
     * checkSelfPermission returns 0 only when the permission is granted. A plain request that
     * lacks permission yields Timeout.
     */
    suspend fun run(): LocationResult = suspendCancellableCoroutine { continuation ->
        if (backgroundRequested && (!context.hasLocationPermission() || ContextCompat.checkSelfPermission(
                context.context,
                "android.permission.ACCESS_BACKGROUND_LOCATION"
            ) != 0)) {
            continuation.resume(Pending.INSTANCE)
            return@suspendCancellableCoroutine
        }


        if (!context.hasLocationPermission()) {
            continuation.resume(Timeout.INSTANCE)
            return@suspendCancellableCoroutine
        }

        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // This local shadows the LocationCheck field with its Android Context, so the settings
        // client and the listener below must reach the field through this.context.
        val context = context.context
        // 判断Google Play服务是否可用
        if (googleApiAvailability.isGooglePlayServicesAvailable(context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
            // 获取LocationSettingsClient
            Logger2.debugWithTag("LocationCheck", "GoogleApi is availability, use settingsClient to check")
            val builder = LocationSettingsRequest.Builder()
            // A null request still runs a settings check, only with no location request added to
            // the builder.
            request?.let {
                builder.addLocationRequest(it)
            }
            val settingsClient = this.context.settingsClient
            val task = settingsClient.checkLocationSettings(builder.build())

            // The listener resumes the coroutine later, not this method, so run stays suspended
            // until the settings task completes.
            task.addOnCompleteListener(LocationSettingsListener(continuation, this.context, backgroundRequested))
        } else {
            Logger2.debugWithTag("LocationCheck", "GoogleApi is not availability, use locationManager to check")
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // Without Play services, either enabled provider gives LocationAvailable; only both
            // disabled gives Unavailable.
            continuation.resume(if (isGpsEnabled || isNetworkEnabled) LocationAvailable.INSTANCE else Unavailable.INSTANCE)
        }
    }
}
