package app.util;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Whether the device's location setting is on.
 */
public final class LocationPermissionChecker {
    /** Whether a validated network is up; the network callback's actions set it. */
    public static final MutableStateFlow<Boolean> statusFlow = StateFlowKt.MutableStateFlow(false);

    /** Whether coarse or fine location is granted. */
    public static boolean hasLocationPermission(Context context) {
        // 0 is PERMISSION_GRANTED. Either precision is enough, so a grant of approximate location
        // alone counts.
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0
                || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }

    public static boolean isLocationEnables(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as location being off instead of throwing.
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }
}
