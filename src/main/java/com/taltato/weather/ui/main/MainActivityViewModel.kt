package com.taltato.weather.ui.main

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.SettingsRepository
import app.util.Logger2
import app.weather.db.CityDao
import app.weather.display.saveSettings
import app.weather.display.startNotificationWorker
import app.weather.display.updateSettings
import app.weather.repository.CityInfoRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.CityUiState
import model.FavoriteCityItem

/**
 * The activity-scoped holder of the city the main screen shows ([cityState]): a saved city (its
 * location key) or the device's place, with the location-permission answer. The main activity
 * sets it from its intent and the permission prompts, the main fragment loads the weather of it,
 * and the favourites and search screens change it; each change is saved in the settings.
 */
@HiltViewModel
class MainActivityViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val cityDao: CityDao,
) : ViewModel() {

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var cityInfoRepository: CityInfoRepository

    private val mutableCityState = MutableLiveData<CityUiState?>()

    val cityState: LiveData<CityUiState?> get() = mutableCityState

    /** Set when a city is picked on another screen; the main fragment consumes it on return. */
    @JvmField
    var pendingRefresh = false

    /** Background location was asked for by the entry (widget, notification, quicklook). */
    var needBackgroundLocation = false
        private set

    private fun hasLocationPermission(): Boolean {
        val context = settingsRepository.context
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
    }

    /**
     * At the first decision (state 0) a missing permission is no answer yet (null): the activity
     * asks, and [setLocated] brings the answer.
     */
    private fun publish(locationKey: String?, locateCurrent: Boolean, state: Int) {
        // Example: with no location permission, state 0 gives null (the activity still has to
        // ask), while state 1 gives false.
        val granted = hasLocationPermission().takeIf { it || state != 0 }
        val uiState = CityUiState(locationKey, granted, null, locateCurrent, state)
        Logger2.debugWithTag("MAVModel", "city state $uiState")
        mutableCityState.value = uiState
    }

    /** The city from the activity's intent or the saved settings; state 0 is the first decision. */
    fun updateState(cityName: String?, isGeo: Boolean, needBackgroundLocation: Boolean) {
        this.needBackgroundLocation = needBackgroundLocation
        publish(cityName, isGeo, 0)
    }

    /** The location-permission answer; a change is published to the screens. */
    fun setLocated(located: Boolean) {
        // Before the first updateState there is no state to amend, so the answer is dropped.
        val current = cityState.value ?: return
        // An unchanged answer publishes nothing, so observers don't reload for a repeated result;
        // the other fields, recommendNetwork included, are carried over.
        if (current.permissionGranted != located) {
            mutableCityState.value =
                CityUiState(current.locationKey, located, current.recommendNetwork, current.locateCurrent, current.state)
        }
    }

    /** A city picked by search (or a widget's city): show it and keep it as the saved city. */
    fun selectLocation(locationKey: String?, isDefault: Boolean, pendingRefresh: Boolean) {
        this.pendingRefresh = pendingRefresh
        // The new state is published before the save starts, so the screen changes at once. The
        // save runs in viewModelScope and stops if the ViewModel is cleared.
        publish(locationKey, isDefault, 1)
        viewModelScope.launch { updateSettings(this@MainActivityViewModel, locationKey, isDefault) }
    }

    /** Show the device's place again (search answered "use current location"). */
    fun setUseCurrentLocation(use: Boolean) {
        if (use) {
            // false changes nothing; the shown city stays.
            selectLocation(null, true, false)
        }
    }

    /** A row picked in the favourites; null (the shown city was deleted) falls back to the device's place. */
    fun selectCity(item: FavoriteCityItem?) {
        // A favourites pick always asks the main fragment to refresh when it is shown again.
        pendingRefresh = true
        // A location row and a null item both mean the device's place, which is published with a
        // null key.
        val geo = item == null || item.isLocationItem
        publish(if (geo) null else item?.locationKey, geo, 1)
        viewModelScope.launch { saveSettings(this@MainActivityViewModel, item) }
    }

    /** Starts the notification worker when its permissions and settings allow it. */
    fun requestNotifications(context: Context) {
        // Only the application context enters the coroutine, so the launch holds no activity.
        val appContext = context.applicationContext
        viewModelScope.launch { startNotificationWorker(appContext, this@MainActivityViewModel) }
    }

    /** Marks the city a widget opened the app with (city state 1), when it is stored. */
    suspend fun maybeUpdateCityState(locationKey: String?, cityState: Int?) {
        // A null or empty key is ignored, and a missing state counts as 1.
        if (locationKey.isNullOrEmpty()) return
        cityInfoRepository.dataStore.updateLocationIndex(cityState ?: 1, locationKey)
    }

    /** The location key of the city stored for the device's place, null before the first fix. */
    suspend fun getCurrentCityKey(): String? = cityDao.findCapital()?.locationKey
}
