/*
 * Bridges five stored preferences to the UI: each is read as a LiveData that collects a
 * SettingsRepository flow, and each has a setter that writes it back. The setters never touch the
 * LiveData, so a new value shows up only if the repository flow emits it. Writes run on
 * Dispatchers.IO in viewModelScope and are logged after the repository call returns.
 */
package com.taltato.weather.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import repository.SettingsRepository
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val settingsRepository: SettingsRepository
) :
    ViewModel() {

    companion object {
        private const val TAG = "SettingsViewModel"
    }

    /**
     * The liveData builder starts collecting once an observer becomes active, so value stays null
     * until the first emission; the other four properties work the same way.
     */
    val isCelsius = liveData {
        settingsRepository.celsiusFlow().collect {
            emit(it)
        }
    }

    val isKilometerPerHour = liveData {
        settingsRepository.kilometerPerHourFlow().collect {
            emit(it)
        }
    }

    val isDayLightCycle = liveData {
        settingsRepository.dayLightCycleFlow().collect {
            emit(it)
        }
    }

    val isOpenNotification = liveData {
        settingsRepository.openNotificationFlow().collect {
            emit(it)
        }
    }

    val isOpenWarningNotification = liveData {
        settingsRepository.openWarningNotificationFlow().collect {
            emit(it)
        }
    }

    // Null until both notification switches are loaded; true if either one is on.
    fun isWarningNotificationEnabled(): Boolean? =
        if (isOpenNotification.value == null || isOpenWarningNotification.value == null) {
            // Reading value only gives a snapshot: if nothing observes these two properties, they
            // never start collecting and this branch is taken.
            null
        } else {
            // Elvis binds tighter than ||, so this reads (a ?: false) || (b ?: false); for
            // example, true and false give true.
            isOpenNotification.value ?: false || isOpenWarningNotification.value ?: false
        }

    fun changeTempratureUnit(isCelsius: Boolean) {
        // Each call launches its own coroutine, so two quick calls are not ordered against each
        // other, and the log line is skipped if setCelsius throws.
        viewModelScope.launch(Dispatchers.IO) {
            settingsRepository.setCelsius(isCelsius)
            AppLogger.log(TAG, "Update temperature unit to celsius = $isCelsius")
        }
    }

    fun changeSpeedUnit(isKilometerPerHour: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            settingsRepository.setKilometerPerHour(isKilometerPerHour)
            AppLogger.log(TAG, "Update speed unit to isKilometerPerHour = $isKilometerPerHour")
        }
    }

    fun changeColourScheme(isDayLightCycle: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            settingsRepository.setDayLightCycle(isDayLightCycle)
            AppLogger.log(TAG, "Update colours unit to isDayLightCycle = $isDayLightCycle")
        }
    }

    fun changeWeatherNotificationConfig(isEnabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            settingsRepository.setOpenNotification(isEnabled)
            AppLogger.log(TAG, "Update weather notification switch to $isEnabled")
        }
    }

    fun changeWarningNotificationConfig(isEnabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            settingsRepository.setOpenWarningNotification(isEnabled)
            AppLogger.log(TAG, "Update warning notification switch to $isEnabled")
        }
    }
}
