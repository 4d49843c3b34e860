/*
 * Stores the app's temperature unit as one of two strings in a Preferences DataStore and reads it
 * back as an ICU MeasureUnit. saveUnit maps the unit to its string and writes it under
 * preferenceKey. readUnit reads the data flow with an error handler attached, takes its first
 * value and maps it back. In both directions, every unit other than Fahrenheit is treated as
 * Celsius.
 */
package app.units

import android.content.Context
import android.icu.util.MeasureUnit
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.stringPreferencesKey
import init.AppInitializer
import kotlinx.coroutines.flow.catch
import app.settings.unit.SpeedUnitHelper
import kotlinx.coroutines.flow.first

class TemperatureUnitRepository(
    val dataStore: AppInitializer,
    private val context: Context,
) {
    /**
     * If the file cannot be read as preferences, its contents are replaced with empty preferences,
     * so readers then see no stored unit.
     */
    private val dataStoreDelegate = preferencesDataStore(
        name = "temperature-unit-settings",
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
    )

    /**
     * This is a member extension, so it can only be used inside this class, and every access goes
     * through dataStoreDelegate.
     */
    val Context.tempUnitDataStore: DataStore<Preferences>
            by dataStoreDelegate

    /** Preference key used to persist this Repository's temperature unit. */
    val preferenceKey = stringPreferencesKey("temperature-unit-settings")

    /**
     * Converts a MeasureUnit to one of the two valid preference strings.
     */
    fun unitToPreferenceString(unit: MeasureUnit): String {
        SpeedUnitHelper.checkSupported(SpeedUnitHelper.TEMPERATURE_UNITS, unit)
        // Every unit except Fahrenheit maps to "temperature-celsius"; only Fahrenheit gives
        // "temperature-fahrenheit".
        return if (unit == MeasureUnit.CELSIUS || unit != MeasureUnit.FAHRENHEIT) "temperature-celsius"
        else "temperature-fahrenheit"
    }

    /** Reads the resolved temperature unit; anything other than Fahrenheit reads as Celsius. */
    suspend fun readUnit(context: Context): MeasureUnit {
        // Errors raised while reading the data flow are passed, together with the collector, to
        // PrefReadErrorHandler.restartWith.
        val guarded = context.tempUnitDataStore.data.catch { PrefReadErrorHandler(10).restartWith(this, it) }
        // Only the first emitted value is used. Null, or any string other than
        // "temperature-fahrenheit", gives Celsius.
        val stored = SettingsFlowCollector(guarded, this, context, 2)
            .first() as String?
        return if (stored == "temperature-fahrenheit") MeasureUnit.FAHRENHEIT else MeasureUnit.CELSIUS
    }

    /** Persists [unit] in the temperature unit data store. */
    suspend fun saveUnit(unit: MeasureUnit) {
        SpeedUnitHelper.checkSupported(SpeedUnitHelper.TEMPERATURE_UNITS, unit)
        // This repeats the mapping in unitToPreferenceString, so a change to one must be made in
        // the other too.
        val str = if (unit == MeasureUnit.CELSIUS || unit != MeasureUnit.FAHRENHEIT) "temperature-celsius"
        else "temperature-fahrenheit"
        // edit suspends until the new string has been written under preferenceKey.
        context.tempUnitDataStore.edit { it[preferenceKey] = str }
    }
}
