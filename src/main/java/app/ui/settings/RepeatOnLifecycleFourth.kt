package app.ui.settings

import app.database.Injector
import com.taltato.weather.ui.settings.main.WeatherSettingFragment

suspend fun WeatherSettingFragment.RepeatOnLifecycleFourth() {
    Injector.repeatOnLifecycle(viewLifecycleOwner) {
        viewModel.visibilityFlow.collect { newMode ->
            visibilityUnit = newMode
            // Renders without checking currentWeatherState, unlike the other unit collectors.
            applyAndRender()
        }
    }
}
