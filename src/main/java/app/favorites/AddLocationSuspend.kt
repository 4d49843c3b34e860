/*
 * Loads a city item for the given location and adds it to the fragment unless loading returns
 * null.
 */
package app.favorites

import com.taltato.weather.repositories.bean.Locations
import com.taltato.weather.ui.main.favorite.FavoriteCitiesFragment

suspend fun FavoriteCitiesFragment.addLocation(location: Locations) {
    viewModel.loadCityItem(location)?.apply { FavoriteCitiesFragment.addCityItem(this@addLocation, this) }
}
