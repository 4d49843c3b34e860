/*
 * Builds one weather flow for each favorite city that has a location key, merges them, and
 * collects every emission with a single WeatherFlowCollector.
 */
package app.favorites

import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge
import model.FavoriteCityItem
import weather.WeatherFlowCollector

suspend fun FavoriteCitiesViewModel.combineCities(cities: List<FavoriteCityItem>) {
    val flows = ArrayList<Flow<Any?>>()
    for (city in cities) {
        val locationKey = city.locationKey
        // Cities without a key get no flow, but they still reach the collector through the full
        // cities list.
        if (locationKey != null) {
            flows.add(
                weatherRepository.getWeatherFlowByKey(
                    locationKey,
                    FavoriteCitiesViewModel.currentConditionsPaths,
                    false,
                    false
                )
            )
        }
    }
    // When no city has a key, nothing is merged or collected, so the call returns at once.
    val isNotEmpty = flows.takeIf { it.isNotEmpty() }
    if (isNotEmpty != null) isNotEmpty.merge().collect(WeatherFlowCollector(this, 3, cities))
}
