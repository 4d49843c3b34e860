/*
 * Loads weather for one location query and passes each emitted result to the main view model.
 */
package app.weather.display

import app.util.Logger2
import com.taltato.weather.ui.main.MainFragmentViewModel

class LoadSpecificLocationWeatherJob(
    private val query: String,
    private val viewModel: MainFragmentViewModel,
    private val force: Boolean,
    private val networkFallback: Boolean
) {
    suspend operator fun invoke() {
        Logger2.debugWithTag("MFVModel", "start load Specific Location Weather: $query")
        // force and networkFallback go to the repository unchanged, with only weatherKeys
        // requested.
        val flow = viewModel.weatherRepository.getWeatherFlowByKey(
            query,
            MainFragmentViewModel.weatherKeys,
            force,
            networkFallback
        )
        // Kind 0 sends every emission to MainFragmentViewModel.onWork, the same path RefreshAction
        // uses.
        flow.collect(
            WeatherStateCollector(0, viewModel)
        )
    }
}
