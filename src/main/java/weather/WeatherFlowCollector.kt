/*
 * Acts as one of several flow collectors picked by index, casting the incoming value, delegate and
 * owner to the types that branch needs. Index 0 forwards a layout's first folding feature, 1 pulls
 * a stored location key from preferences, 2 maps city entities to favorite items, 3 merges a
 * current-conditions response into the favorites list, and any other index sends one START command
 * on the first positive number. Delegate and owner are untyped, so an index paired with the wrong
 * constructor arguments fails with a ClassCastException on the first emit.
 */
package weather

import android.text.TextUtils
import androidx.datastore.preferences.core.Preferences
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import com.taltato.weather.repositories.bean.CurrentConditions
import com.taltato.weather.repositories.bean.WeatherInfo
import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel
import model.FavoriteCityItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.withContext
import app.units.DataStoreProvider
import app.util.Logger2 as AppLogger
import location.LocationHolder
import org.json.JSONObject
import android.icu.util.MeasureUnit
import data.entity.CityEntity
import app.weather.fetch.WeatherResponse
import app.weather.fetch.WeatherResult

internal class WeatherFlowCollector : FlowCollector<Any?> {
    private val index: Int
    /**
     * Receives each branch's output, except in branch 3, where it is the FavoriteCitiesViewModel
     * whose list gets updated.
     */
    private val delegate: Any
    /**
     * Its meaning depends on index: a started flag, a LocationHolder, a view model, or the current
     * favorites list.
     */
    private val owner: Any?

    constructor(started: Ref.BooleanRef, delegate: FlowCollector<SharingCommand>) {
        this.delegate = delegate
        // Index 4 falls to the else branch, so this form only ever sends the one-time START
        // command.
        this.index = 4
        this.owner = started
    }

    constructor(delegate: Any, index: Int, owner: Any?) {
        this.delegate = delegate
        this.index = index
        this.owner = owner
    }

    private suspend fun collectAtIndex(n: Int) {
        if (n > 0) {
            // The shared flag sends START once however many positive values arrive, and zero or
            // negative values do nothing; for example 1 then 2 emits START once.
            val started = owner as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (delegate as FlowCollector<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }

    // index selects which of the merged collectors this instance acts as
    override suspend fun emit(value: Any?) {
        when (this.index) {
            0 -> {
                val delegate = delegate as FlowCollector<FoldingFeature>
                val value = value as WindowLayoutInfo
                // Stops at the first FoldingFeature, so later features are ignored and a layout
                // with none emits nothing.
                val iterator = value.displayFeatures.iterator()
                var item: FoldingFeature? = null
                while (true) {
                    if (iterator.hasNext().not()) {
                        break
                    }
                    val element = iterator.next()
                    if (element is FoldingFeature) {
                        item = element
                        break
                    }
                }
                val item2 = item
                item2?.let { delegate.emit(it) }
            }

            1 -> {
                val delegate = delegate as FlowCollector<String?>
                val value = value as Preferences
                val str = value.get(DataStoreProvider.lastShowingCityInfoKey)
                AppLogger.log("getLastGeoCityInfo: onPostMigrate -> cityInfoStr $str")
                var result: String? = null
                // A missing or empty stored string skips parsing, so null is emitted.
                if (!TextUtils.isEmpty(str)) {
                    try {
                        // Reads LocationKey from the object under "a"; a non-string value gives
                        // null, while a missing key or malformed JSON throws and is caught below.
                        result = JSONObject(str).getJSONObject("a").get("LocationKey") as? String
                        val key = owner as LocationHolder
                        key.locationKey = result
                        // The emitted key is read back from the holder after being stored, so it
                        // is whatever the holder keeps.
                        result = key.locationKey
                    } catch (th: Exception) {
                        result = null
                        AppLogger.log("getCurrentCityInfo fromJson exception $th")
                    }
                }
                // Emits once per preferences value, null included.
                delegate.emit(result)
            }

            2 -> {
                val delegate = delegate as FlowCollector<List<FavoriteCityItem>?>
                // A null entity list is passed to fetchCityItems as it is.
                val value = value as List<CityEntity>?
                delegate.emit((owner as FavoriteCitiesViewModel).fetchCityItems(value))
            }

            3 -> {
                val value = value as WeatherResult
                AppLogger.debugWithTag("FCVModel", "request result: Success")
                // Only WeatherResponse results are handled; any other result emits nothing.
                val response = value as? WeatherResponse
                if (response != null) {
                    val resultMap = response.map
                    if (resultMap != null) {
                        // Only the current-conditions entry of the response map is used; a missing
                        // entry ends processing.
                        val info = resultMap.get("currentconditions/v1/") as WeatherInfo?
                        if (info != null) {
                            val cc = info as? CurrentConditions
                            val locationKey = response.cityInfo.locationKey
                            // If the entry is not CurrentConditions, the temperature passed for
                            // conversion is null.
                            val newTemp = (delegate as FavoriteCitiesViewModel).convertTemperature(
                                cc?.temperature,
                                MeasureUnit.CELSIUS
                            )
                            // Only an item for the same location whose temperature or weather text
                            // differs is picked, so unchanged readings trigger no list update.
                            val oldData = (owner as List<FavoriteCityItem>?)?.find {
                                it.locationKey == locationKey && (it.temperature != newTemp || it.weatherText != cc?.weatherText)
                            }
                            var copy: FavoriteCityItem? = null
                            if (oldData != null) {
                                copy = oldData.copy()
                                // The copy is refreshed with the current favorite flag as well as
                                // the new readings.
                                copy.isFavorite = delegate.isFavoriteCity(copy.id)
                                copy.temperature = newTemp
                                copy.weatherText = cc?.weatherText
                            }
                            val item = copy
                            if (item != null) {
                                // The list update runs on the main dispatcher: the item of the
                                // same city is replaced by the updated copy.
                                withContext(Dispatchers.Main) {
                                    // Matching is by id, so every entry sharing that id is
                                    // replaced, and a null list stays null.
                                    delegate.cities.value = delegate.cities.value?.map { if (it.id == item.id) item else it }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Any other index expects a numeric value; a non-number fails the cast.
                collectAtIndex((value as Number).toInt())
            }
        }
    }
}
