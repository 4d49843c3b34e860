/*
 * Adapts values flowing into a wrapped upstream collector, choosing the conversion by the integer
 * kind fixed at construction. Kind 0 unwraps a DataStore State, forwarding the data and rethrowing
 * read or final failures. Kinds 1 to 14 read one key from a Preferences snapshot. Kinds 15 and 16
 * and every other kind map a unit string to a MeasureUnit. Callers must pair each kind with values
 * of the type its branch casts to.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.settings

import android.icu.util.MeasureUnit
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.State
import androidx.datastore.core.UnInitialized
import androidx.datastore.preferences.core.Preferences
import app.units.DataStoreProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind is never validated, so any number above 16 selects the temperature mapping.
 */
class PreferenceFlowCollector(
    val upstream: FlowCollector<Any?>,
    val kind: Int,
): FlowCollector<Any?> {

    /**
     * Each branch casts value unchecked by kind, so a value of the wrong type throws
     * ClassCastException before anything reaches upstream.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                when (val m = value as State<*>) {
                    // Reaching an uninitialized state is treated as impossible and fails with
                    // IllegalStateException.
                    UnInitialized -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                            .toString()
                    )

                    is ReadException -> throw m.readException
                    is Data -> upstream.emit(m.value)
                    is Final -> throw m.finalException
                }
            }
            1 -> upstream.emit((value as Preferences)[DataStoreProvider.geoCityRequestLanguageKey])
            2 -> upstream.emit((value as Preferences)[DataStoreProvider.geoCityRequestTimestampKey])
            3 -> upstream.emit((value as Preferences)[DataStoreProvider.weatherNoticeRequestKey])
            4 -> upstream.emit((value as Preferences)[DataStoreProvider.lastShowingCityInfoKey])
            5 -> upstream.emit((value as Preferences)[DataStoreProvider.lastShowingLocationKey])
            6 -> upstream.emit((value as Preferences)[DataStoreProvider.locationSystemDialogStateKey])
            // When the key is absent, true is emitted instead of null; kinds 10, 12 and 13 use the
            // same default.
            7 -> upstream.emit((value as Preferences)[DataStoreProvider.pressureUnitKey] ?: true)
            8 -> upstream.emit((value as Preferences)[DataStoreProvider.weatherAlertIdKey])
            9 -> upstream.emit((value as Preferences)[DataStoreProvider.weatherNoticeContentKey])
            10 -> upstream.emit((value as Preferences)[DataStoreProvider.speedUnitKey] ?: true)
            11 -> upstream.emit((value as Preferences)[DataStoreProvider.temperatureUnitKey])
            12 -> upstream.emit((value as Preferences)[DataStoreProvider.weatherWarningNotificationKey] ?: true)
            13 -> upstream.emit((value as Preferences)[DataStoreProvider.weatherChangeNotificationKey] ?: true)
            // Emits the negation, so an absent key or a stored false both yield true.
            14 -> upstream.emit(
                (value as Preferences)[DataStoreProvider.bgLocationDialogShownKey] != true
            )
            // Unmatched strings fall back to MILLIBAR, e.g. "pressure-hectopascal" gives
            // HECTOPASCAL but "abc" gives MILLIBAR.
            15 -> upstream.emit(
                when (value as String) {
                    "pressure-inch-ofhg" -> MeasureUnit.INCH_HG
                    "pressure-hectopascal" -> MeasureUnit.HECTOPASCAL
                    else -> MeasureUnit.MILLIBAR // "pressure-millibar"
                }
            )
            // Unmatched strings fall back to KILOMETER_PER_HOUR; in the final branch only
            // "temperature-fahrenheit" maps to FAHRENHEIT, all else to CELSIUS.
            16 -> upstream.emit(
                when (value as String) {
                    "speed-meter-per-second" -> MeasureUnit.METER_PER_SECOND
                    "speed-mile-per-hour" -> MeasureUnit.MILE_PER_HOUR
                    else -> MeasureUnit.KILOMETER_PER_HOUR
                }
            )
            else -> upstream.emit(
                if ((value as String) == "temperature-fahrenheit") MeasureUnit.FAHRENHEIT
                else MeasureUnit.CELSIUS
            )
        }
    }

}
