package app.units;

import android.content.Context;

/**
 * Holds the context, the data store and the key used for the warning notification setting.
 */
public final class WarningSettingsStore {
    public static final k8.f_2[] delegates;
    public final Context context;
    public final i9.d_2 dataStore;
    public final t0.a_2 settingsStore;
    public final datastore.Key keys;

    static {
        k8.f_2[] array = new k8.f_2[1];
        // Property metadata for the delegated warningDataStore accessor on Context.
        f8.m_2 property = new f8.m_2(WarningSettingsStore.class, "warningDataStore", "getWarningDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        f8.s_2.a.getClass();
        array[0] = property;
        delegates = array;
    }

    public WarningSettingsStore(i9.d_2 initializer, Context context) {
        dataStore = initializer;
        this.context = context;
        // The settings store and the key share one name, so a rename has to change both.
        settingsStore = c8.a_2.K0("weather-warning-notification-settings", new a6.q_2(androidx.activity.v_2.G), 12);
        keys = new datastore.Key("weather-warning-notification-settings");
    }
}
