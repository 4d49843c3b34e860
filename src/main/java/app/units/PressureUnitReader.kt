/*
 * Reads the saved pressure unit from its own preferences DataStore and converts the stored string
 * to an ICU MeasureUnit. Read errors go through PrefReadErrorHandler with index 8, a missing key
 * becomes the millibar string, and only the first emitted value is used.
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

class PressureUnitReader(val scope: AppInitializer, val context: Context) {
    val Context.pressureUnitDataStore by preferencesDataStore(
        name = "pressure-unit-settings",
        corruptionHandler = ReplaceFileCorruptionHandler {
            emptyPreferences()
        }
    )

    val pressureUnitKey = stringPreferencesKey("pressure-unit-settings")

    suspend fun readPressureUnit(context: Context): MeasureUnit {
        // Unrecognised strings also map to MILLIBAR, so one of three units is always returned. For
        // example, "pressure-inch-ofhg" gives INCH_HG and "pressure-foo" gives MILLIBAR.
        return when (
            context.pressureUnitDataStore.data.catch {
                PrefReadErrorHandler(8).restartWith(this, it)
            }.map {
                it[pressureUnitKey] ?: "pressure-millibar"
            }.first()
        ) {
            "pressure-millibar" -> MeasureUnit.MILLIBAR
            "pressure-hectopascal" -> MeasureUnit.HECTOPASCAL
            "pressure-inch-ofhg" -> MeasureUnit.INCH_HG
            else -> MeasureUnit.MILLIBAR
        }
    }
}
