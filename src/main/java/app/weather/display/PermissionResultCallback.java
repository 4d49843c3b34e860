/*
 * Handles two permission-request results for MainActivity, with kind choosing the flow. Kind 0
 * takes a map of permission names to grant results: it records whether either location permission
 * was granted, refreshes weather when one was, notifies the view model when notifications were
 * granted, then starts a PermissionCoroutine. Any other kind takes one Boolean for background
 * location and either notifies the view model or, depending on the activity's flags, starts the
 * weather service.
 */
package app.weather.display;

import com.taltato.weather.ui.main.MainActivity;
import app.util.Logger2;

import java.util.Map;

public final class PermissionResultCallback implements androidx.activity.result.b_2 {
    public final int kind;
    public final MainActivity activity;

    @Override
    public final void a(Object obj) {
        switch (kind) {
            case 0: {
                Map map = (Map) obj;
                MainActivity mainActivity = this.activity;
                String[] locationPermissions = MainActivity.LOCATION_PERMISSIONS;
                c8.a_2.u(mainActivity, "this$0");
                Boolean defaultValue = Boolean.FALSE;
                // getOrDefault counts a permission missing from the result map as denied; coarse
                // alone is enough, and fine is looked up only when coarse was not granted.
                boolean coarseGranted = (Boolean) map.getOrDefault("android.permission.ACCESS_COARSE_LOCATION", defaultValue);
                boolean locationGranted = coarseGranted
                        || (Boolean) map.getOrDefault("android.permission.ACCESS_FINE_LOCATION", defaultValue);
                mainActivity.getMainViewModel().setLocationPermissionGranted(locationGranted);
                if (locationGranted) {
                    mainActivity.refreshWeather();
                }
                // The notification result is read apart from the location outcome, so one can be
                // granted while the other is denied.
                boolean notificationsGranted = (Boolean) map.getOrDefault("android.permission.POST_NOTIFICATIONS", defaultValue);
                if (notificationsGranted) {
                    mainActivity.getMainViewModel().onPermissionGranted(mainActivity);
                }
                int i = x.e_2.b;
                // hasLocationPermission is built from x.c_2.a on both location names, not from the
                // map, and that value is what PermissionCoroutine receives.
                boolean hasLocationPermission = x.c_2.a(mainActivity, "android.permission.ACCESS_COARSE_LOCATION")
                        || x.c_2.a(mainActivity, "android.permission.ACCESS_FINE_LOCATION");
                n8.y_2.n0(c8.a_2.f0(mainActivity), n8.g0_2.b, 0, new PermissionCoroutine(mainActivity, hasLocationPermission, null), 2);
                return;
            }
            default: {
                Boolean granted = (Boolean) obj;
                MainActivity mainActivity = this.activity;
                String[] locationPermissions = MainActivity.LOCATION_PERMISSIONS;
                c8.a_2.u(mainActivity, "this$0");
                boolean debugEnabled = Logger2.debugEnabled;
                Logger2.debugWithTag("MainActivity", "requestBackGroundGeoPermission " + granted);
                c8.a_2.t(granted, "isGranted");
                // A grant goes straight to onPermissionGranted and returns, without touching
                // needBackgroundLocation.
                if (granted.booleanValue()) {
                    mainActivity.getMainViewModel().onPermissionGranted(mainActivity);
                    return;
                }
                if (!mainActivity.needBackgroundLocation) {
                    return;
                }
                // On denial the service starts only when needBackgroundLocation is set and
                // backgroundPrompted is not; clearing the flag first means a later denial does not
                // start it again until the flag is set anew.
                if (!mainActivity.backgroundPrompted) {
                    mainActivity.needBackgroundLocation = false;
                    WeatherUtils.startService(mainActivity);
                    return;
                }
                return;
            }
        }
    }

    public PermissionResultCallback(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }
}
