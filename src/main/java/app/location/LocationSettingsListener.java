package app.location;

import android.content.Context;
import android.location.LocationManager;
import app.util.Logger2;

/**
 * Handles the result of a location-settings task. Every resume is guarded by t() on the
 * continuation, and when t() is false nothing is resumed.
 */
public final class LocationSettingsListener implements p3.c_2 {
    public final n8.h_2 continuation;
    public final LocationCheck locationHelper;
    public final boolean backgroundRequested;

    public LocationSettingsListener(n8.i_2 continuation, LocationCheck locationCheck, boolean backgroundRequested) {
        this.continuation = continuation;
        this.locationHelper = locationCheck;
        this.backgroundRequested = backgroundRequested;
    }

    @Override // p3.c_2
    public final void d(p3.j_2 task) {
        LocationResult unavailable;
        m3.g_2 settingsStates;
        boolean permission;
        LocationUnavailable locationUnavailable = LocationUnavailable.INSTANCE;
        n8.h_2 cont = this.continuation;
        c8.a_2.u(cont, "$continuation");
        LocationCheck locationCheck = this.locationHelper;
        c8.a_2.u(locationCheck, "this$0");
        c8.a_2.u(task, "it");
        try {
            // lets the catch below name the checked a3.d_2
            if (false) {
                throw (a3.d_2) null;
            }
            // If the task succeeded, the usable flag is only logged, and the caller gets
            // LocationUnavailable.
            m3.e_2 response = (m3.e_2) task.a();
            m3.f_2 result = (m3.f_2) response.a;
            settingsStates = result.j;
            StringBuilder message = new StringBuilder("isLocationUsable -> ");
            // Logs null when settingsStates is absent; otherwise logs true if either of its two
            // flags is set.
            message.append(settingsStates != null ? Boolean.valueOf(settingsStates.i || settingsStates.j) : null);
            Logger2.debugWithTag("LocationCheck", message.toString());
            if (((n8.i_2) cont).t()) {
                ((n8.i_2) cont).resumeWith(locationUnavailable);
            }
        } catch (a3.d_2 exception) {
            // Status 6: only an a3.i_2 is wrapped in LocationError. Any other exception with that
            // status yields Unavailable.
            if (exception.i.j == 6) {
                if (((n8.i_2) cont).t()) {
                    if (exception instanceof a3.i_2) {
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
                if (((n8.i_2) cont).t()) {
                    // A background request also needs ACCESS_BACKGROUND_LOCATION on top of coarse
                    // or fine permission.
                    boolean background = this.backgroundRequested;
                    Context context = locationCheck.context;
                    if (background) {
                        if (locationCheck.hasLocationPermission() && y.f_2.a(context, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0) {
                            permission = true;
                        } else {
                            permission = false;
                        }
                    } else {
                        permission = locationCheck.hasLocationPermission();
                    }
                    LocationManager locationManager = null;
                    if (permission) {
                        // A missing service, or one that is not a LocationManager, leaves
                        // locationManager null, which counts as gps disabled.
                        Object systemService = context.getSystemService("location");
                        if (systemService instanceof LocationManager) {
                            locationManager = (LocationManager) systemService;
                        }
                        boolean isProviderEnabled = locationManager != null ? locationManager.isProviderEnabled("gps") : false;
                        // With permission and gps enabled, the result is LocationUnavailable, the
                        // same as on success.
                        if (isProviderEnabled) {
                            ((n8.i_2) cont).resumeWith(locationUnavailable);
                            return;
                        }
                    }
                    // No permission, or gps disabled, gives Unavailable.
                    unavailable = Unavailable.INSTANCE;
                } else {
                    return;
                }
            }
            ((n8.i_2) cont).resumeWith(unavailable);
        }
    }
}
