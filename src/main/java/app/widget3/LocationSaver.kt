/*
 * Caches the locations under their location key and saves them to the specific-city data store;
 * locations without a key are skipped.
 */
package app.widget3

import app.weather.cache.LocationCache
import com.taltato.weather.repositories.bean.Locations
import com.taltato.weather.ui.widget.config.WidgetSettingsViewModel

internal suspend fun saveLocation(viewModel: WidgetSettingsViewModel, locations: Locations) {
    val repo = viewModel.specificCityRepository
    locations.locationKey?.also {
        LocationCache.putLocations(it, locations)
        repo.dataStore.saveLocation(locations, 1)
    }
}
