/*
 * Hands the callback only those entries of a weather response's map whose keys appear in keys.
 */
package app.weather.display

import app.callback.RequestBlock
import app.weather.fetch.WeatherResponse
import app.weather.fetch.WeatherResult

class FetchCityDataAction(
    private val result: WeatherResult?,
    private val keys: List<String>,
    private val callback: RequestBlock
) {
    operator fun invoke() {
        val weatherMap = (result as WeatherResponse).map
        // LinkedHashMap keeps the response map's order; requested keys absent from it are left
        // out, and empty keys yield an empty map.
        val filtered = LinkedHashMap<String, Any?>()
        for (entry in weatherMap.entries) {
            if (entry.key in keys) filtered[entry.key] = entry.value
        }
        callback.invoke(filtered)
    }
}
