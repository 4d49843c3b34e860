/*
 * Saves the location as the current city through the repository, always passing 0 as the second
 * argument.
 */
package app.favorites

import com.taltato.weather.repositories.bean.Locations
import com.taltato.weather.ui.main.favorite.FavoriteCitiesViewModel

suspend fun FavoriteCitiesViewModel.saveLocation(location: Locations) {
    specificCityRepository.saveCurrentCity(location, 0)
}
