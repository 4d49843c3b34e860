package app.ui.settings

import app.database.Injector
import com.taltato.weather.ui.settings.main.WeatherSettingFragment

suspend fun WeatherSettingFragment.RepeatOnLifecycleThird() {
    Injector.repeatOnLifecycle(viewLifecycleOwner) {
        viewModel.windFlow.collect { newUnit ->
            windUnit = newUnit
            // Clears the scheduler cache before re-rendering, so the new wind unit is used.
            WeatherScheduler.invalidateCache()
            if (currentWeatherState != null) applyAndRender()
        }
    }
}
