/*
 * Passes the city key to the settings repository, forcing a refresh when the city is the default
 * or the key is null or blank.
 */
package app.weather.display

import com.taltato.weather.ui.main.MainActivityViewModel

/**
 * Forwards [cityKey] to the settings repository.
 */
internal suspend fun updateSettings(viewModel: MainActivityViewModel, cityKey: String?, isDefaultCity: Boolean): Unit {
  val settingsRepo = viewModel.settingsRepository
  val forceRefresh = isDefaultCity || cityKey.isNullOrBlank()
  settingsRepo.updateCitySettings(cityKey, forceRefresh)
}
