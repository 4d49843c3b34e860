/*
 * Reads the saved speed unit from its own preferences DataStore and converts the stored string to
 * an ICU MeasureUnit. Read errors go through PrefReadErrorHandler with index 9, a missing key
 * becomes the kilometer per hour string, and only the first emitted value is used.
 */
package app.units

import android.content.Context
import android.icu.util.MeasureUnit
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import init.AppInitializer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SpeedUnitReader(val scope: AppInitializer, val context: Context) {
    val Context.speedUnitDataStore by preferencesDataStore(
        name = "speed-unit-settings",
        corruptionHandler = ReplaceFileCorruptionHandler {
            emptyPreferences()
        }
    )

    val speedUnitKey = stringPreferencesKey("speed-unit-settings")

    suspend fun readSpeedUnit(context: Context): MeasureUnit {
        // Unrecognised strings also map to KILOMETER_PER_HOUR, so one of three units is always
        // returned. For example, "speed-mile-per-hour" gives MILE_PER_HOUR and an empty string
        // gives KILOMETER_PER_HOUR.
        return when (
            context.speedUnitDataStore.data.catch {
                PrefReadErrorHandler(9).restartWith(this, it)
            }.map {
                it[speedUnitKey] ?: "speed-kilometer-per-hour"
            }.first()
        ) {
            "speed-meter-per-second" -> MeasureUnit.METER_PER_SECOND
            "speed-mile-per-hour" -> MeasureUnit.MILE_PER_HOUR
            "speed-kilometer-per-hour" -> MeasureUnit.KILOMETER_PER_HOUR
            else -> MeasureUnit.KILOMETER_PER_HOUR
        }
    }
}
