/*
 * Maps a numeric case index to a fixed log message that names which preference getter failed, and
 * helps DataStore flows recover from read errors. Callers create it with an index inside a flow's
 * catch block, then call restartWith with that block's collector and the caught throwable. The
 * message is logged first. An I/O failure then becomes a single emission of empty preferences,
 * while any other error propagates.
 */
package app.units

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import app.util.Logger2
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class PrefReadErrorHandler(private val caseIndex: Int) {
    private val message: String
    init {
        // Indices 0 through 13 each pick their own message. Any other value, negative or above 13,
        // falls through to the theme color message. For example, 8 picks the saved pressure unit
        // message, which is the index PressureUnitReader passes.
        message = when(caseIndex) {
            0 -> "getLastLocateLanguage: read data store error."
            1 -> "getLastLocateTimestamp: read data store error."
            2 -> "getLastRequestTimestamp: read data store error."
            3 -> "getLastShowingLocationKey: read data store error."
            4 -> "getLocationSystemDialogState: read data store error."
            5 -> "getPrevAlertId: read data store error."
            6 -> "getPrevNotifyContent: read data store error."
            7 -> "isNeedToShowBgLocationDialog: read data store error."
            8 -> "getSavedPressureUnit: read data store error."
            9 -> "getSavedSpeedUnit: read data store error."
            10 -> "getSavedTemperatureUnit: read data store error."
            11 -> "getWarningNotificationConfig: read data store error."
            12 -> "getWeatherNotificationConfig: read data store error."
            13 -> "isWidgetShowNoPermission: read data store error."
            else -> "getThemeColorKey: read data store error."
        }
    }

    // Logs the read failure; I/O errors fall back to empty preferences, anything else is rethrown.
    suspend fun restartWith(
        collector: FlowCollector<Preferences>,
        throwable: Throwable
    ) {
        Logger2.error(message, throwable)
        if (throwable is IOException) {
            // Downstream map steps then find no keys and apply their own defaults, so first() in
            // the caller still gets a value.
            collector.emit(emptyPreferences())
        } else {
            // The flow ends with the original error, so the caller's first() throws it.
            throw throwable
        }
    }
}
