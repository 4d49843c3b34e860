/*
 * Seeds the view model's temperature, speed and pressure unit LiveData with the current settings.
 */
package app.weather.display

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.first
import app.settings.SettingsRepository

class InitializeWeatherStateJob(
    private val viewModel: BaseFragmentViewModel,
    private val repository: SettingsRepository
) {
    suspend operator fun invoke() {
        val tempUnitLiveData = viewModel.getTempUnitLiveData()
        // Temperature comes from the widget setting, while speed and pressure take their flows'
        // first values.
        val unit = repository.getWidgetTemperatureUnit(repository.context)
        // LiveData.setValue must be called on the main thread.
        tempUnitLiveData.setValue(unit)

        val speedUnitLiveData = viewModel.speedUnitHolder.value as MutableLiveData<Any?>
        // first() suspends until the flow emits, so the units load in turn.
        val speedUnit = repository.speedUnitFlow().first()
        speedUnitLiveData.setValue(speedUnit)

        val pressureUnitLiveData = viewModel.pressureUnitHolder.value as MutableLiveData<Any?>
        val pressureUnit = repository.pressureUnitFlow().first()
        pressureUnitLiveData.setValue(pressureUnit)
    }
}
