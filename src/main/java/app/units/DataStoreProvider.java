package app.units;

import android.content.Context;
import androidx.activity.MergedLambdas;
import app.database.Injector;
import app.location.FunctionAdapter;
import app.settings.PreferenceStore;
import datastore.Key;
import jvmsupport.PropertyRef;
import preferences.PreferenceDataStoreDelegate;
import reflection.PropertyInfo;
import runtime.RuntimeSupport;

/**
 * The weather settings data store and the keys stored in it.
 */
public abstract class DataStoreProvider
{
    public static final PropertyInfo[] delegatedProperties;
    public static final PreferenceDataStoreDelegate dataStoreDelegate;
    public static final Key bgLocationDialogShownKey;
    public static final Key geoCityRequestLanguageKey;
    public static final Key geoCityRequestTimestampKey;
    public static final Key lastShowingCityInfoKey;
    public static final Key lastShowingLocationKey;
    public static final Key locationSystemDialogStateKey;
    public static final Key pressureUnitKey;
    public static final Key speedUnitKey;
    public static final Key temperatureUnitKey;
    public static final Key weatherAlertIdKey;
    public static final Key weatherChangeNotificationKey;
    public static final Key weatherNoticeContentKey;
    public static final Key weatherNoticeRequestKey;
    public static final Key weatherWarningNotificationKey;

    static {
        // This array is filled before the delegate and keys are created, and getDataStore reads
        // its only entry.
        final PropertyInfo[] properties = new PropertyInfo[1];
        final PropertyRef reference = new PropertyRef(DataStoreProvider.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        properties[0] = reference;
        delegatedProperties = properties;
        // A single delegate backs every key below; if its file is corrupt, the handler replaces it
        // with empty preferences.
        dataStoreDelegate = RuntimeSupport.preferencesDataStore("nothing-weather-settings", new FunctionAdapter(MergedLambdas.settingsCorruptionHandler), 12);
        // Key names are the stored identifiers and must keep their exact spelling, typos included,
        // or saved values will no longer be found.
        temperatureUnitKey = new Key("temprature_unit_v2");
        speedUnitKey = new Key("speed_unit");
        pressureUnitKey = new Key("pressure_unit");
        weatherChangeNotificationKey = new Key("weather_change_notification");
        weatherWarningNotificationKey = new Key("weather_warning_notification");
        bgLocationDialogShownKey = new Key("has_show_bg_location_dialog_flag");
        // The key created here is not kept; the geo request language value uses the key on line
        // 482.
        Injector.stringKey("setting_geo_launguage_flag");
        // Keys made through Injector are created in a different way from the plain new Key ones
        // above; each must keep the kind of value it was written with.
        weatherNoticeContentKey = Injector.stringKey("weather_notice_content");
        weatherAlertIdKey = Injector.intKey("weather_alert_id");
        weatherNoticeRequestKey = new Key("weather_notice_request");
        geoCityRequestTimestampKey = new Key("weather_geo_city_request_timestamp");
        geoCityRequestLanguageKey = Injector.stringKey("weather_geo_city_request_language");
        lastShowingLocationKey = Injector.stringKey("last_showing_location_key");
        lastShowingCityInfoKey = Injector.stringKey("last_showing_city_info_key");
        locationSystemDialogStateKey = Injector.intKey("location_system_dialog_state");
    }

    public static final PreferenceStore getDataStore(final Context context) {
        // The context must not be null; the property descriptor from delegatedProperties is passed
        // to the delegate with it.
        RuntimeSupport.checkNotNullParameter((Object) context, "<this>");
        final PropertyInfo property = delegatedProperties[0];
        return dataStoreDelegate.getValue(context, property);
    }
}
