/*
 * Gives one Context a DataStore for notification settings and the single Boolean key kept in it.
 * The constructor builds a per-instance preferences delegate, with corruption handled by
 * CorruptionHandler.notificationHandler. getNotificationDataStore resolves that delegate against
 * the stored Context, and BooleanKeyWriter writes under settingsRepository.
 */
package app.units;

import android.content.Context;
import androidx.datastore.core.DataStore;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import init.AppInitializer;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class NotificationSettingsStore {
    /**
     * Shared by all instances as the one property reference handed to each instance's delegate.
     */
    public static final KProperty[] delegatedProperties;
    public final Context context;
    public final ReadOnlyProperty<Context, DataStore<Preferences>> settingsStore;
    public final Preferences.Key<Boolean> settingsRepository;
    public final AppInitializer scope;

    static {
        final KProperty[] properties = new KProperty[1];
        final MutablePropertyReference1Impl reference = new MutablePropertyReference1Impl(NotificationSettingsStore.class, "notificationDataStore",
                "getNotificationDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        properties[0] = reference;
        delegatedProperties = properties;
    }

    public NotificationSettingsStore(final AppInitializer scope, final Context context) {
        this.scope = scope;
        this.context = context;
        // Each instance builds its own delegate on the same file name, and DataStore refuses two
        // active stores for one file in a process, so at most one instance per process may open
        // its store.
        this.settingsStore = PreferenceDataStoreDelegateKt.preferencesDataStore("weather-notification-settings",
                new ReplaceFileCorruptionHandler<>(CorruptionHandler.notificationHandler::onCorruption), c -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
        // The key's name matches the file name; the value under it is what BooleanKeyWriter sets.
        this.settingsRepository = PreferencesKeys.booleanKey("weather-notification-settings");
    }

    public final DataStore<Preferences> getNotificationDataStore() {
        return this.settingsStore.getValue(this.context, delegatedProperties[0]);
    }
}
