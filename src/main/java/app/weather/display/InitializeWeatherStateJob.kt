package app.weather.display

import androidx.lifecycle.MutableLiveData
import app.settings.unit.SettingsRepository
import com.taltato.weather.WeatherApplication

class InitializeWeatherStateJob(
    private val viewModel: BaseFragmentViewModel,
    private val repository: SettingsRepository
) {
    suspend operator fun invoke() {
        val tempUnitLiveData = viewModel.getTempUnitLiveData()
        // The !! throws if the application instance is not yet set.
        val unit = repository.storage.load(WeatherApplication.application!!)
        tempUnitLiveData.setValue(unit)

        // The casts fail unless the holders contain MutableLiveData; setValue must run on the main
        // thread.
        val speedUnitLiveData = viewModel.speedUnitHolder.value as MutableLiveData<Any?>
        // Speed and pressure units use the same repository key in different stores.
        val speedUnit = repository.cityStore.read(repository.key)
        speedUnitLiveData.setValue(speedUnit)

        val pressureUnitLiveData = viewModel.pressureUnitHolder.value as MutableLiveData<Any?>
        val pressureUnit = repository.settingsStore.read(repository.key)
        pressureUnitLiveData.setValue(pressureUnit)
    }
}
