/*
 * Fetches weather for one given location key. Cached location info is used when present, and
 * otherwise the city info is requested, before the repository's shared fetch writes to the
 * caller's flow.
 */
package app.weather.fetch

import app.util.Logger2
import app.weather.cache.LocationCache
import kotlinx.coroutines.flow.FlowCollector

internal class SpecificWeatherRequest(
    private val locationKeys: List<String>,
    private val loader: WeatherRepository,
    private val locationKey: String,
    private val ignoreCache: Boolean,
    private val forceRefresh: Boolean,
) {
    suspend operator fun invoke(flow: FlowCollector<Any?>) {
        // An empty key list stops before any cache lookup or city request.
        if (locationKeys.isEmpty()) return

        Logger2.debugWithTag(loader.logTag, "requestSpecificWeather -> locationKey $locationKey")
        // 先查缓存，没有再请求城市信息
        val locationInfo = LocationCache.getLocation(locationKey)
            ?: loader.specificCityRepository.requestSpecificCityInfo(locationKey)
        loader.fetchWeather(flow, ignoreCache, forceRefresh, locationInfo, locationKeys)
    }
}
