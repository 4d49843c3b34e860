package app.weather.display

import model.FavoriteCityItem
import com.taltato.weather.ui.main.MainActivityViewModel

/**
 * Forwards the city key of [request] to the settings repository.
 */
internal suspend fun saveSettings(
  viewModel: MainActivityViewModel,
  request: FavoriteCityItem?,
): Unit {
  val settingsRepo = viewModel.settingsRepository
  val cityKey = request?.locationKey
  // A missing item is treated the same as the location row: the device's place.
  val forceRefresh = request == null || request.isLocationItem
  settingsRepo.updateCitySettings(cityKey, forceRefresh)
}
