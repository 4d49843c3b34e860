/*
 * Holds a Context-bound preferences DataStore for warning notification settings and the boolean
 * key stored in it. The file-backed store comes from a property delegate and is resolved through
 * getWarningDataStore, while BooleanPreferenceWriter writes under keys.
 */
package app.units;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesFactory;
import androidx.datastore.preferences.core.PreferencesKeys;
import init.AppInitializer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class WarningSettingsStore {
    /**
     * Property reference handed to the delegate as the KProperty argument of getValue.
     */
    public static final KProperty[] delegates;
    public final Context context;
    public final AppInitializer dataStore;
    public final ReadOnlyProperty<Context, DataStore<Preferences>> settingsStore;
    public final Preferences.Key<Boolean> keys;

    static {
        KProperty[] array = new KProperty[1];
        PropertyReference1Impl property = new PropertyReference1Impl(WarningSettingsStore.class, "warningDataStore", "getWarningDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        array[0] = property;
        delegates = array;
    }

    public WarningSettingsStore(AppInitializer initializer, Context context) {
        dataStore = initializer;
        this.context = context;
        // A corrupt file is replaced by empty preferences, no migrations run, and work uses an IO
        // scope whose SupervisorJob keeps one failed child from cancelling the rest.
        settingsStore = PreferenceDataStoreDelegateKt.preferencesDataStore("weather-warning-notification-settings",
                new ReplaceFileCorruptionHandler<>(ex -> PreferencesFactory.createEmpty()), c -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
        // The key name matches the store file name.
        keys = PreferencesKeys.booleanKey("weather-warning-notification-settings");
    }

    public final DataStore<Preferences> getWarningDataStore() {
        // The delegate creates the store on first access and returns that same instance
        // afterwards.
        return this.settingsStore.getValue(this.context, delegates[0]);
    }
}
