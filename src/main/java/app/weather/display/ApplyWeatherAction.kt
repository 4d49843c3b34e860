/*
 * Reapplies an already fetched weather response to the main view model with the current
 * temperature and speed units, so a unit change redraws without a new fetch.
 */
package app.weather.display

import app.util.Logger2
import app.weather.fetch.Units
import app.weather.fetch.WeatherResponse
import app.weather.fetch.WeatherResult
import com.taltato.weather.ui.main.MainFragmentViewModel

class ApplyWeatherAction(
    private val viewModel: MainFragmentViewModel,
    private val result: WeatherResult?
) {
    operator fun invoke() {
        Logger2.debugWithTag("MFVModel", "Temp unit changed, refresh weather data")
        // The stored result must be a WeatherResponse; null or another type fails this cast.
        val response = result as WeatherResponse
        viewModel.applyWeatherData(
            response,
            Units.temperatureUnit,
            Units.speedUnit
        )
    }
}
