/*
 * Locates the device and loads weather for that location, passing each result to the main view
 * model.
 */
package app.weather.display

import app.util.Logger2
import com.taltato.weather.ui.main.MainFragmentViewModel

class RefreshAction(
    private val forceRefresh: Boolean,
    private val viewModel: MainFragmentViewModel,
    private val forceLocate: Boolean,
    private val allowCachedCity: Boolean
) {
    suspend operator fun invoke() {
        Logger2.debugWithTag(
            "MFVModel",
            "start locate and Load Location Weather forceLocate: $forceRefresh"
        )
        // Argument order matters: forceLocate, allowCachedCity, fixed false, forceRefresh, fixed
        // false, then the requested keys.
        val flow = viewModel.weatherRepository.getWeatherFlow(
            forceLocate,
            allowCachedCity,
            false,
            forceRefresh,
            false,
            MainFragmentViewModel.weatherKeys
        )
        // Kind 1 takes the same onWork path as kind 0.
        flow.collect(
            WeatherStateCollector(1, viewModel)
        )
    }
}
