package app.ui.settings

import app.database.Injector
import com.taltato.weather.ui.settings.main.WeatherSettingFragment

/**
 * Collects the unit setting only while the view lifecycle is active. Any value other than
 * UNIT_FAHRENHEIT falls back to metric units.
 */
suspend fun WeatherSettingFragment.RepeatOnLifecycleFirst() {
    Injector.repeatOnLifecycle(viewLifecycleOwner) {
        viewModel.unitFlow.collect { unit ->
            temperatureUnit     = when (unit) {
                WeatherViewModel.UNIT_FAHRENHEIT -> TemperatureUnit.FAHRENHEIT
                else                              -> TemperatureUnit.CELSIUS
            }
            windSpeedUnit       = when (unit) {
                WeatherViewModel.UNIT_FAHRENHEIT -> WindSpeedUnit.MPH
                else                              -> WindSpeedUnit.KMH
            }
            // Fahrenheit selects imperial units for temperature, wind and distance together.
            visibilityDistUnit  = if (unit == WeatherViewModel.UNIT_FAHRENHEIT)
                DistanceUnit.MILES else DistanceUnit.KM
            // A unit change before any weather state exists only stores the units and does not
            // render.
            if (currentWeatherState != null) applyAndRender()
        }
    }
}
