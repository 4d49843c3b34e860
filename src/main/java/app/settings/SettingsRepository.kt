package app.settings

import android.content.Context
import android.icu.util.MeasureUnit
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.settings.unit.SpeedUnitHelper
import app.units.BooleanKeyWriter
import app.units.BooleanPreferenceWriter
import app.units.BooleanValueWriter
import app.units.DataStoreProvider
import app.units.IntPreferenceWriter
import app.units.IntValueWriter
import app.units.KeyedStringWriter
import app.units.ListPreferenceWriter
import app.units.LongPreferenceWriter
import app.units.NotificationSettingsStore
import app.units.PrefReadErrorHandler
import app.units.PressureUnitReader
import app.units.PreferenceRemoveEffect
import app.units.PressureUnitWriter
import app.units.SettingsFlowCollector
import app.units.SpeedUnitReader
import app.units.StringPreferenceWriter
import app.units.TemperatureUnitRepository
import app.units.WarningSettingsStore
import app.weather.display.WeatherUtils
import app.weather.model.SavedLocation
import com.google.gson.Gson
import init.AppInitializer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * The app's settings: the temperature, wind and pressure units, the notice and warning switches
 * (each in its own DataStore, falling back to the legacy "nothing-weather-settings" values) and
 * the values kept in the legacy store (the last alert id, the background-location rationale).
 */
class SettingsRepository(
    val legacy: AppInitializer,
    val tempUnit: TemperatureUnitRepository,
    val speedUnit: SpeedUnitReader,
    val pressureUnit: PressureUnitReader,
    val notification: NotificationSettingsStore,
    val warning: WarningSettingsStore,
    val context: Context,
) {
    /**
     * Read errors of the store go to PrefReadErrorHandler, tagged by errorIndex; each read below
     * passes its own index.
     */
    private fun DataStore<Preferences>.guarded(errorIndex: Int): Flow<Preferences> =
        data.catch { PrefReadErrorHandler(errorIndex).restartWith(this, it) }

    // The edit blocks of app.units are suspend lambdas written in Java.
    @Suppress("UNCHECKED_CAST")
    private suspend fun DataStore<Preferences>.write(block: Any) {
        // The cast assumes block is such a suspend lambda. The edit runs as one atomic DataStore
        // transaction.
        edit(block as suspend (MutablePreferences) -> Unit)
    }

    /**
     * Getters, not fields: each access reads the extension property on the context again.
     */
    private val tempStore get() = with(tempUnit) { context.tempUnitDataStore }
    private val speedStore get() = with(speedUnit) { context.speedUnitDataStore }
    private val pressureStore get() = with(pressureUnit) { context.pressureUnitDataStore }

    /** The temperature unit; a unit the locale fixes wins and is stored. */
    fun tempUnitFlow(): Flow<MeasureUnit> =
        MappedPreferenceFlow(SettingsFlowCollector(tempStore.guarded(10), tempUnit, context, 2), 17)

    /**
     * Same pipeline as tempUnitFlow: a guarded store, a collector of kind 1, then a mapping by
     * kind 16.
     */
    fun speedUnitFlow(): Flow<MeasureUnit> =
        MappedPreferenceFlow(SettingsFlowCollector(speedStore.guarded(9), speedUnit, context, 1), 16)

    fun pressureUnitFlow(): Flow<MeasureUnit> =
        MappedPreferenceFlow(SettingsFlowCollector(pressureStore.guarded(8), pressureUnit, context, 0), 15)

    /** The weather-warning switch. */
    @Suppress("UNCHECKED_CAST")
    fun alertSwitchFlow(): Flow<Boolean> =
        SettingsFlowCollector(warning.warningDataStore.guarded(11), warning, context, 3) as Flow<Boolean>

    /** The weather-notice ("rain coming") switch. */
    @Suppress("UNCHECKED_CAST")
    fun forecastSwitchFlow(): Flow<Boolean> =
        SettingsFlowCollector(notification.notificationDataStore.guarded(12), notification, context, 4) as Flow<Boolean>

    suspend fun saveTemperatureUnit(unit: MeasureUnit) = tempUnit.saveUnit(unit)

    /**
     * The unit is checked against SPEED_UNITS before anything is written.
     */
    suspend fun saveWindUnit(unit: MeasureUnit) {
        SpeedUnitHelper.checkSupported(SpeedUnitHelper.SPEED_UNITS, unit)
        // Any unit other than these two, including kilometers per hour itself, is stored as the
        // kilometer-per-hour string.
        val value = when (unit) {
            MeasureUnit.MILE_PER_HOUR -> "speed-mile-per-hour"
            MeasureUnit.METER_PER_SECOND -> "speed-meter-per-second"
            else -> "speed-kilometer-per-hour"
        }
        // The store keeps these strings, not the MeasureUnit, so the reader must map exactly these
        // strings back.
        speedStore.write(StringPreferenceWriter(speedUnit, value, null))
    }

    suspend fun savePressureUnit(unit: MeasureUnit) {
        SpeedUnitHelper.checkSupported(SpeedUnitHelper.PRESSURE_UNITS, unit)
        pressureStore.write(PressureUnitWriter(pressureUnit, unit, null))
    }

    /**
     * Each switch has its own DataStore, so the two switch writes never share a transaction.
     */
    suspend fun saveForecastSwitch(enabled: Boolean) =
        notification.notificationDataStore.write(BooleanKeyWriter(notification, enabled, null))

    suspend fun saveAlertSwitch(enabled: Boolean) =
        warning.warningDataStore.write(BooleanPreferenceWriter(warning, enabled, null))

    /** The id of the last weather alert notified, null before the first. */
    suspend fun lastNotificationId(): Int? =
        MappedPreferenceFlow<Int?>(DataStoreProvider.getDataStore(context).guarded(5), 8).first()

    /**
     * Overwrites the previous id; lastNotificationId returns this value until the next save.
     */
    suspend fun saveNotificationId(id: Int) =
        DataStoreProvider.getDataStore(context).write(IntPreferenceWriter(id, null))

    /** True until the background-location rationale has been shown once. */
    suspend fun isFirstTimeBgRationale(context: Context): Boolean =
        MappedPreferenceFlow<Boolean>(DataStoreProvider.getDataStore(context).guarded(7), 14).first()

    suspend fun setBgRationaleShown(context: Context, shown: Boolean) =
        DataStoreProvider.getDataStore(context).write(BooleanValueWriter(shown, null))

    /** When the current place was last looked up, null before the first. */
    suspend fun getLastGeoUpdateTime(): Long? =
        MappedPreferenceFlow<Long?>(DataStoreProvider.getDataStore(context).guarded(1), 2).first()

    /** Stores the time of the place just looked up, with the language it was asked in. */
    suspend fun refreshLocationTime(time: Long) {
        // These are two separate transactions, so the time and the language are not updated
        // atomically.
        DataStoreProvider.getDataStore(context).write(LongPreferenceWriter(time, null))
        DataStoreProvider.getDataStore(context).write(ListPreferenceWriter(null))
    }

    /** True when the app's language differs from the one the place was last looked up in. */
    suspend fun languageChanged(): Boolean =
        MappedPreferenceFlow<String?>(DataStoreProvider.getDataStore(context).guarded(0), 1).first() != WeatherUtils.getLanguage()

    /**
     * Reads through tempUnit with the given context, not through the guarded flow of tempUnitFlow.
     */
    suspend fun getWidgetTemperatureUnit(context: Context): MeasureUnit = tempUnit.readUnit(context)

    // The names ui.settings.SettingsViewModel reads the five settings under.
    fun settingsFlow() = tempUnitFlow()
    /**
     * Aliases: each call builds a fresh flow, so an alias shares no state with the flow it names.
     */
    fun unitFlow() = speedUnitFlow()
    fun pressureFlow() = pressureUnitFlow()
    /**
     * temperatureFlagFlow reads the warning switch; gpsFlagFlow reads the notice switch.
     */
    fun temperatureFlagFlow() = alertSwitchFlow()
    fun gpsFlagFlow() = forecastSwitchFlow()

    // The names the notification worker's starter reads the two switches under.
    fun notificationFlow() = forecastSwitchFlow()
    /**
     * switchFlow reads the warning switch; notificationFlow reads the notice switch.
     */
    fun switchFlow() = alertSwitchFlow()

    /** The location key a caller left for the main screen to open, null when none. */
    suspend fun getCityName(): String? =
        MappedPreferenceFlow<String?>(DataStoreProvider.getDataStore(context).guarded(3), 5).first()

    /** Drops the key of [getCityName] once it has been read. */
    suspend fun clearCityName() = DataStoreProvider.getDataStore(context).write(PreferenceRemoveEffect(null))

    /** The city the main screen showed last, as [updateCitySettings] stored it; null before the first. */
    suspend fun getSavedLocation(): SavedLocation? =
        MappedPreferenceFlow<String?>(DataStoreProvider.getDataStore(context).guarded(3), 4).first()
            ?.let { Gson().fromJson(it, SavedLocation::class.java) }

    /** Stores the city the main screen shows: a location key, or the device's place (isGeo). */
    suspend fun updateCitySettings(cityKey: String?, isGeo: Boolean) =
        DataStoreProvider.getDataStore(context).write(KeyedStringWriter(Gson().toJson(SavedLocation(cityKey, isGeo)), null))

    /** Whether location was allowed when the location permission was last answered: 1 yes, 2 no. */
    suspend fun setLocationMode(mode: Int) = DataStoreProvider.getDataStore(context).write(IntValueWriter(mode, null))

    /** The answer [setLocationMode] stored last, null before the first. */
    suspend fun getLocationSystemDialogState(): Int? =
        MappedPreferenceFlow<Int?>(DataStoreProvider.getDataStore(context).guarded(4), 6).first()
}
