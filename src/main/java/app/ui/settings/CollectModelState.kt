package app.ui.settings

import androidx.core.view.isVisible
import com.taltato.weather.ui.settings.main.WeatherSettingFragment

/**
 * Maps each UiState to view visibility and cached data. A null settingsLoading means the view is
 * gone, so the state is dropped.
 */
suspend fun WeatherSettingFragment.CollectModelState() {
    viewModel.uiState.collect { state ->
        if (settingsLoading == null) return@collect
        when (state) {
            is UiState.Loading -> {
                settingsLoading.isVisible = true
                viewWeather.isVisible            = false
                binding.checkLng.isVisible       = false
            }

            is UiState.Success -> {
                settingsLoading.isVisible = false
                cachedWeatherData   = state.weather
                cachedTimestamp = state.timestamp
                applyAndRender()
            }

            is UiState.CacheSuccess -> {
                cachedWeatherData   = state.weather
                cachedTimestamp = state.timestamp
                applyAndRender()
            }

            is UiState.Error -> {
                settingsLoading.isVisible = false
                // An error shows the permission prompt only when no cached weather exists.
                // Otherwise the last rendered data stays on screen.
                if (cachedWeatherData == null) {
                    viewWeather.isVisible           = false
                    binding.checkLng.isVisible      = true
                    binding.btnRetry.text           = currentString(R.string.check_permission)
                }
            }

            else -> Unit
        }
    }
}
