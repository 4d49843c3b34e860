package com.taltato.weather.ui.settings

import android.icu.util.MeasureUnit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.settings.SettingsRepository

class SettingsViewModel(settingsRepository: SettingsRepository): ViewModel(){

    val uiState: StateFlow<Any?> = settingsRepository.settingsFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // The screen's five rows, in the order of SettingsFlowCollector's kinds: temperature unit,
    // wind unit, pressure unit, the warning switch and the weather-notice switch.
    val unitFlow = settingsRepository.tempUnitFlow()
    val windFlow = settingsRepository.speedUnitFlow()
    val pressureFlow = settingsRepository.pressureFlow()
    val visibilityFlow = settingsRepository.temperatureFlagFlow()
    val noticeFlow = settingsRepository.gpsFlagFlow()

    private var cachedTemperatureFlag: Boolean? = null
    private var cachedGpsFlag: Boolean? = null

    private val settingsRepository: SettingsRepository = settingsRepository

    /**
     * The first value read is cached for the life of this view model and kept up to date by
     * setWarnings; a null setting reads as false.
     */
    suspend fun readTemperatureFlag(): Boolean {
        if (cachedTemperatureFlag != null) return cachedTemperatureFlag!!
        val flag = settingsRepository.temperatureFlagFlow().first()
        val returnValue = flag ?: false
        cachedTemperatureFlag = returnValue
        return returnValue
    }

    /**
     * Cached the same way as the temperature flag (kept up to date by setWeatherNotice), null
     * treated as false.
     */
    suspend fun readGpsFlag(): Boolean {
        if (cachedGpsFlag != null) return cachedGpsFlag!!
        val flag = settingsRepository.gpsFlagFlow().first()
        val returnValue = flag ?: false
        cachedGpsFlag = returnValue
        return returnValue
    }

    /**
     * The save runs in viewModelScope, so it is cancelled if the view model is cleared before it
     * finishes.
     */
    fun setTemperatureUnit(unit: MeasureUnit){
        viewModelScope.launch {
            settingsRepository.saveTemperatureUnit(unit)
        }
    }

    fun setPressureUnit(unit: MeasureUnit){
        viewModelScope.launch {
            settingsRepository.savePressureUnit(unit)
        }
    }

    fun setWindUnit(unit: MeasureUnit){
        viewModelScope.launch {
            settingsRepository.saveWindUnit(unit)
        }
    }

    /** The weather-warning switch (read back by readTemperatureFlag). */
    fun setWarnings(enabled: Boolean) {
        cachedTemperatureFlag = enabled
        viewModelScope.launch {
            settingsRepository.saveAlertSwitch(enabled)
        }
    }

    /** The weather-notice switch (read back by readGpsFlag). */
    fun setWeatherNotice(enabled: Boolean) {
        cachedGpsFlag = enabled
        viewModelScope.launch {
            settingsRepository.saveForecastSwitch(enabled)
        }
    }
}
