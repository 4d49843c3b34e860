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

    // With uiState (the temperature unit) these are the screen's five rows, under the
    // repository's names for them: unitFlow the wind unit, windFlow the warning switch and
    // visibilityFlow the weather-notice switch.
    val unitFlow = settingsRepository.unitFlow()
    val pressureFlow = settingsRepository.pressureFlow()
    val windFlow = settingsRepository.temperatureFlagFlow()
    val visibilityFlow = settingsRepository.gpsFlagFlow()

    private var cachedTemperatureFlag: Boolean? = null
    private var cachedGpsFlag: Boolean? = null

    private val settingsRepository: SettingsRepository = settingsRepository

    /**
     * The first value read is cached for the life of this view model and kept up to date by
     * saveWarningSwitch; a null setting reads as false.
     */
    suspend fun readTemperatureFlag(): Boolean {
        if (cachedTemperatureFlag != null) return cachedTemperatureFlag!!
        val flag = settingsRepository.temperatureFlagFlow().first()
        val returnValue = flag ?: false
        cachedTemperatureFlag = returnValue
        return returnValue
    }

    /**
     * Cached the same way as the temperature flag (kept up to date by saveNoticeSwitch), null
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

    /** Stores the weather-warning switch (read back by readTemperatureFlag). */
    suspend fun saveWarningSwitch(enabled: Boolean) {
        cachedTemperatureFlag = enabled
        settingsRepository.saveAlertSwitch(enabled)
    }

    /** Stores the weather-notice switch (read back by readGpsFlag). */
    suspend fun saveNoticeSwitch(enabled: Boolean) {
        cachedGpsFlag = enabled
        settingsRepository.saveForecastSwitch(enabled)
    }
}
