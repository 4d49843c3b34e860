/*
 * Wraps the DAO's city stream in FlowTransform and handles each value with SearchCitiesSuspend,
 * cancelling any unfinished earlier handler.
 */
package app.favorites

import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel
import kotlinx.coroutines.flow.collectLatest
import weather.FlowTransform

suspend fun FavoriteCitiesViewModel.observeLocations() {
    FlowTransform(cityDataDao.observeCities(), this, 2).collectLatest(SearchCitiesSuspend(this, null))
}
