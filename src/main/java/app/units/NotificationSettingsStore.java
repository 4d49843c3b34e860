package app.units;

import android.content.Context;
import app.location.FunctionAdapter;
import common.AppInitializer;
import datastore.Key;
import jvmsupport.MutablePropertyRef;
import preferences.PreferenceDataStoreDelegate;
import reflection.PropertyInfo;
import runtime.RuntimeSupport;

public final class NotificationSettingsStore {
    public static final PropertyInfo[] delegatedProperties;
    public final Context context;
    public final PreferenceDataStoreDelegate settingsStore;
    public final Key settingsRepository;
    public final AppInitializer scope;

    static {
        // One slot, for the single delegated notificationDataStore property; the signature string
        // has to match that getter's descriptor.
        final PropertyInfo[] properties = new PropertyInfo[1];
        final MutablePropertyRef reference = new MutablePropertyRef(NotificationSettingsStore.class, "notificationDataStore",
                "getNotificationDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        properties[0] = reference;
        delegatedProperties = properties;
    }

    public NotificationSettingsStore(final AppInitializer scope, final Context context) {
        this.scope = scope;
        this.context = context;
        // A data store file separate from the weather settings; on corruption, index 0 logs and
        // resets it to empty.
        this.settingsStore = RuntimeSupport.preferencesDataStore("weather-notification-settings", new FunctionAdapter(CorruptionHandler.notificationHandler), 12);
        // Key with the same name as the file, used by BooleanKeyWriter for its flag.
        this.settingsRepository = new Key("weather-notification-settings");
    }
}
