/*
 * Holds the main settings DataStore and the typed preference keys that other code reads and writes
 * in it. The static initializer builds the property delegate once per class load. getDataStore
 * hands that delegate a Context and the recorded property reference; the delegate creates the
 * store on first access and returns the same instance afterwards. Writers such as IntValueWriter
 * and LongValueWriter set values under the keys declared here.
 */
package app.units;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesFactory;
import app.util.Logger2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * The weather settings data store and the keys stored in it.
 */
public abstract class DataStoreProvider
{
    /**
     * Holds the one property reference that getDataStore passes to the delegate; index 0 is its
     * only slot.
     */
    public static final KProperty[] delegatedProperties;
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> dataStoreDelegate;
    public static final Preferences.Key<Boolean> bgLocationDialogShownKey;
    public static final Preferences.Key<String> geoCityRequestLanguageKey;
    public static final Preferences.Key<Long> geoCityRequestTimestampKey;
    public static final Preferences.Key<String> lastShowingCityInfoKey;
    public static final Preferences.Key<String> lastShowingLocationKey;
    public static final Preferences.Key<Integer> locationSystemDialogStateKey;
    public static final Preferences.Key<Boolean> pressureUnitKey;
    public static final Preferences.Key<Boolean> speedUnitKey;
    public static final Preferences.Key<Boolean> temperatureUnitKey;
    public static final Preferences.Key<Integer> weatherAlertIdKey;
    public static final Preferences.Key<Boolean> weatherChangeNotificationKey;
    public static final Preferences.Key<String> weatherNoticeContentKey;
    public static final Preferences.Key<Long> weatherNoticeRequestKey;
    public static final Preferences.Key<Boolean> weatherWarningNotificationKey;
    public static final Preferences.Key<Boolean> DATASTORE_KEY_LAST_CACHE_STATE = PreferencesKeys.booleanKey("last_cache_state");

    static {
        final KProperty[] properties = new KProperty[1];
        final PropertyReference1Impl reference = new PropertyReference1Impl(DataStoreProvider.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        properties[0] = reference;
        delegatedProperties = properties;
        // Binds the store to a file name. Once the store is created, the delegate returns that
        // same store for any later Context.
        dataStoreDelegate = PreferenceDataStoreDelegateKt.preferencesDataStore("nothing-weather-settings",
                new ReplaceFileCorruptionHandler<>(ex -> {
                    Logger2.errorWithTag("nothing-weather-settings", "DataStore file setting is broken, replace with empty file!\n CorruptionException: \n cause:" + ex.getCause() + " \n message:" + ex.getMessage());
                    return PreferencesFactory.createEmpty();
                }),
                context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
        // Key names are the identifiers saved in the file; renaming one leaves values stored under
        // the old name unread.
        temperatureUnitKey = PreferencesKeys.booleanKey("temprature_unit_v2");
        speedUnitKey = PreferencesKeys.booleanKey("speed_unit");
        pressureUnitKey = PreferencesKeys.booleanKey("pressure_unit");
        weatherChangeNotificationKey = PreferencesKeys.booleanKey("weather_change_notification");
        weatherWarningNotificationKey = PreferencesKeys.booleanKey("weather_warning_notification");
        bgLocationDialogShownKey = PreferencesKeys.booleanKey("has_show_bg_location_dialog_flag");
        PreferencesKeys.stringKey("setting_geo_launguage_flag");
        weatherNoticeContentKey = PreferencesKeys.stringKey("weather_notice_content");
        // Setters must match these types: weatherAlertIdKey and locationSystemDialogStateKey take
        // Integer, while weatherNoticeRequestKey and geoCityRequestTimestampKey take Long.
        weatherAlertIdKey = PreferencesKeys.intKey("weather_alert_id");
        weatherNoticeRequestKey = PreferencesKeys.longKey("weather_notice_request");
        geoCityRequestTimestampKey = PreferencesKeys.longKey("weather_geo_city_request_timestamp");
        geoCityRequestLanguageKey = PreferencesKeys.stringKey("weather_geo_city_request_language");
        lastShowingLocationKey = PreferencesKeys.stringKey("last_showing_location_key");
        lastShowingCityInfoKey = PreferencesKeys.stringKey("last_showing_city_info_key");
        locationSystemDialogStateKey = PreferencesKeys.intKey("location_system_dialog_state");
    }

    public static final DataStore<Preferences> getDataStore(final Context context) {
        // A null Context throws here, before the delegate is touched.
        Intrinsics.checkNotNullParameter((Object) context, "<this>");
        final KProperty property = delegatedProperties[0];
        return dataStoreDelegate.getValue(context, property);
    }
}
