/*
 * Checks location permissions for a context and holds a Play services SettingsClient created once
 * for it. hasLocationPermission is true when at least one of coarse or fine location is granted.
 */
package app.location;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;

import java.util.ArrayList;
import java.util.Collection;

public final class LocationCheck {
    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    public final Context context;
    public final SettingsClient settingsClient;

    public LocationCheck(Context context) {
        this.context = context;
        this.settingsClient = LocationServices.getSettingsClient(context);
    }

    public final boolean hasLocationPermission() {
        Collection arrayList = new ArrayList();
        for (String str : LOCATION_PERMISSIONS) {
            boolean granted = true;
            // checkSelfPermission returns 0 for a granted permission, and any other value counts
            // as denied.
            if (ContextCompat.checkSelfPermission(this.context, str) != 0) {
                granted = false;
            }
            if (granted) {
                arrayList.add(str);
            }
        }
        // True when the granted list is non-empty. For example, coarse granted and fine denied
        // gives true.
        return arrayList.isEmpty() ^ true;
    }
}
