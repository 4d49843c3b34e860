package app.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;

public final class LocationCheck {
    /**
     * Order does not matter: hasLocationPermission only asks whether any entry is granted.
     */
    public static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    public final Context context;
    public final l3.g_2 settingsClient;

    public LocationCheck(Context context) {
        this.context = context;
        int api = m3.c_2.a;
        this.settingsClient = new l3.g_2(context);
    }

    public final boolean hasLocationPermission() {
        Collection arrayList = new ArrayList();
        for (String str : LOCATION_PERMISSIONS) {
            boolean granted = true;
            if (y.f_2.a(this.context, str) != 0) {
                granted = false;
            }
            if (granted) {
                arrayList.add(str);
            }
        }
        // True when coarse or fine location is granted; one of the two is enough.
        return arrayList.isEmpty() ^ true;
    }
}
