/*
 * Completion handler for a location settings Task that turns the outcome into a LocationResult for
 * a suspended caller. Success gives LocationAvailable. An ApiException with status 6 gives
 * LocationError when it is resolvable and Unavailable otherwise. Any other status falls back to
 * checking permissions and the gps provider directly, which gives LocationAvailable or
 * Unavailable. Every resume is guarded by continuation.isActive(), so a cancelled caller is never
 * resumed.
 */
package app.location;

import android.content.Context;
import android.location.LocationManager;
import androidx.core.content.ContextCompat;

import app.util.Logger2;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

public final class LocationSettingsListener implements OnCompleteListener<LocationSettingsResponse> {
    public final CancellableContinuation continuation;
    public final LocationCheck locationHelper;
    public final boolean backgroundRequested;

    public LocationSettingsListener(CancellableContinuation continuation, LocationCheck locationCheck, boolean backgroundRequested) {
        this.continuation = continuation;
        this.locationHelper = locationCheck;
        this.backgroundRequested = backgroundRequested;
    }

    @Override
    public final void onComplete(Task<LocationSettingsResponse> task) {
        LocationResult unavailable;
        LocationSettingsStates settingsStates;
        boolean permission;
        LocationAvailable locationAvailable = LocationAvailable.INSTANCE;
        CancellableContinuation cont = this.continuation;
        // Kotlin-style null checks on the captured values; they throw if the listener was built
        // with nulls.
        Intrinsics.checkNotNullParameter(cont, "$continuation");
        LocationCheck locationCheck = this.locationHelper;
        Intrinsics.checkNotNullParameter(locationCheck, "this$0");
        Intrinsics.checkNotNullParameter(task, "it");
        // getResult(ApiException.class) rethrows an ApiException failure into the catch below.
        // Failures of other types are not handled by this catch.
        try {
            // If the task succeeded, the usable flag is only logged, and the caller gets
            // LocationAvailable.
            LocationSettingsResponse response = task.getResult(ApiException.class);
            settingsStates = response.getLocationSettingsStates();
            StringBuilder message = new StringBuilder("isLocationUsable -> ");
            // getLocationSettingsStates may return null, and the log then shows null instead of a
            // flag.
            message.append(settingsStates != null ? Boolean.valueOf(settingsStates.isLocationUsable()) : null);
            Logger2.debugWithTag("LocationCheck", message.toString());
            if (cont.isActive()) {
                cont.resumeWith(locationAvailable);
            }
        } catch (ApiException exception) {
            // Status 6: only an ResolvableApiException is wrapped in LocationError. Any other exception with that
            // status yields Unavailable.
            if (exception.getStatusCode() == 6) {
                // On status 6 with a caller that is no longer active, the handler returns without
                // building a result.
                if (cont.isActive()) {
                    if (exception instanceof ResolvableApiException) {
                        unavailable = new LocationError(exception);
                    } else {
                        Logger2.debugWithTag("LocationCheck", "exception is not instant of ResolvableApiException, so return LocSettingsIsNotOk");
                        unavailable = Unavailable.INSTANCE;
                    }
                } else {
                    return;
                }
            } else {
                Logger2.debugWithTag("LocationCheck", "Settings change is not available, SettingsApi failing...");
                if (cont.isActive()) {
                    // The fallback first decides permission. With background requested, coarse or
                    // fine plus ACCESS_BACKGROUND_LOCATION must all be granted. Otherwise coarse
                    // or fine alone is enough.
                    boolean background = this.backgroundRequested;
                    Context context = locationCheck.context;
                    if (background) {
                        // A result of 0 from checkSelfPermission means granted.
                        if (locationCheck.hasLocationPermission() && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0) {
                            permission = true;
                        } else {
                            permission = false;
                        }
                    } else {
                        permission = locationCheck.hasLocationPermission();
                    }
                    LocationManager locationManager = null;
                    if (permission) {
                        // The service is type-checked. A missing service, or one of another type,
                        // leaves locationManager null, and that counts as gps disabled.
                        Object systemService = context.getSystemService("location");
                        if (systemService instanceof LocationManager) {
                            locationManager = (LocationManager) systemService;
                        }
                        boolean isProviderEnabled = locationManager != null ? locationManager.isProviderEnabled("gps") : false;
                        // With permission and gps enabled, the result is LocationAvailable, the
                        // same as on success.
                        if (isProviderEnabled) {
                            cont.resumeWith(locationAvailable);
                            return;
                        }
                    }
                    // Reached without permission, or with permission but gps off. For example,
                    // fine granted and gps disabled gives Unavailable.
                    unavailable = Unavailable.INSTANCE;
                } else {
                    return;
                }
            }
            // Single resume for both catch branches. Both reach this line only while the caller is
            // still active.
            cont.resumeWith(unavailable);
        }
    }
}
