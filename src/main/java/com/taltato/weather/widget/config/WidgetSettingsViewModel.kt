/*
 * Supplies the widget settings screen with a widget's saved settings and the city to show,
 * publishing both through LiveData. Loads run on Dispatchers.Default inside viewModelScope, so
 * they are cancelled when the ViewModel is cleared. They deliver results with postValue, so
 * observers receive them on the main thread. Saving writes straight to WeatherSettingsStore on the
 * calling thread.
 */
package com.taltato.weather.widget.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltato.weather.WeatherApplication
import com.taltato.weather.main.bean.CityBean
import dagger.hilt.android.lifecycle.HiltViewModel
import datastore.SettingsDataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.LocationProviderRepository
import settings.WeatherSettingData
import store.WeatherSettingsStore

@HiltViewModel
class WidgetSettingsViewModel @Inject constructor(
    private val settingsDataStoreRepository: SettingsDataStoreRepository,
    private val locationProviderRepository: LocationProviderRepository,
) : ViewModel() {
    val TAG = "WidgetSettingsViewModel"
    private val weatherSettingData = MutableLiveData<WeatherSettingData?>()
    val weatherSettingLiveData: LiveData<WeatherSettingData?> = weatherSettingData
    private val cityData = MutableLiveData<CityBean?>()
    val cityLiveData: LiveData<CityBean?> = cityData

    fun loadCurrentLocationSettingData(isRecent: Boolean) {
        viewModelScope.launch(Dispatchers.Default) {
            // The stored city is posted first so the screen has a value at once. When isRecent is
            // true, a successful location request posts a second value. Any other result keeps the
            // first value. If both posts arrive before the main thread runs, LiveData delivers
            // only the latest one.
            cityData.postValue(locationProviderRepository.getCurrentCity())
            if (!isRecent) return@launch
            when (val result = locationProviderRepository.requestLocation(false)) {
                is LocationProviderRepository.Result.Success -> {
                    cityData.postValue(result.city)
                }

                else -> {}
            }
        }
    }

    fun loadWidgetSettingData(widgetId: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            // The repository result is posted as is, null included, so observers must handle a
            // widget with no saved settings.
            weatherSettingData.postValue(settingsDataStoreRepository.getWidgetSettings(widgetId))
        }
    }

    fun saveWeatherSettings(weatherSettingData: WeatherSettingData) {
        WeatherSettingsStore.saveSettings(WeatherApplication.getAppContext(), weatherSettingData)
    }
}
