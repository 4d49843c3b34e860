/*
 * Holds the main weather screen's state and turns the use case's result flows into LiveData that
 * the screen observes. getWeatherInfo and refreshUi first cancel the previous request job, then
 * start a coroutine on viewModelScope whose results all pass through handleUiState; that method
 * maps each result type to one LiveData value or one-shot Event. Screen flags and the selected
 * location key live in the SavedStateHandle, while the unit flags, the last fetch time and the
 * last notification permission are plain fields. Weather data reaches the UI only when its
 * location key matches the selected key, or when no key is selected.
 */
package com.taltato.weather.main.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import settings.SettingsRepository
import com.taltato.weather.main.bean.AirQualityInfoBean
import com.taltato.weather.main.bean.DetailsWeatherInfoBean
import com.taltato.weather.main.bean.SimpleWeatherInfoBean
import com.taltato.weather.main.bean.WeatherInfoEntity
import common.AppLogger
import common.Event
import widget.SunTimes
import work.WorkManagerScheduler
import usecase.WeatherInfoUseCase
import tracker.CommonEventTracker
import message.MessageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * keyValueStore is the SavedStateHandle. The LiveData fields below and the setters further down
 * share its string keys, so a value written by a setter shows up in the matching LiveData.
 */
class MainViewModel(
    private val weatherInfoUseCase: WeatherInfoUseCase,
    private val settingsRepository: SettingsRepository,
    private val keyValueStore: SavedStateHandle,
    private val commonEventTracker: CommonEventTracker
) : ViewModel() {

    private val tag: String = "MainViewModel"

    /**
     * -1 means no fetch has been recorded. isCacheExpired treats any value of 0 or less as
     * expired, and only setLastWeatherFetchTime changes this field.
     */
    private var lastWeatherFetchTime = -1L

    /**
     * Job of the latest getWeatherInfo or refreshUi coroutine. The coroutine started by
     * breakLoading is not stored here, so cancelLastRequest does not stop it.
     */
    private var lastRequestJob: Job? = null

    /**
     * Defaults to false when the handle holds no value for this key.
     */
    val cityThemeChanged: MutableLiveData<Boolean> =
        keyValueStore.getLiveData("CITY_THEME_IS_CHANGE", false)

    /**
     * Key of the selected city. When it is null or empty, getWeatherInfo and refreshUi fetch the
     * located city's weather instead.
     */
    val gotoMainPageLocationKey: MutableLiveData<String> =
        keyValueStore.getLiveData("LOCATION_KEY_GOTO_MAIN_PAGE")

    private var unitChecked = false

    val hourlyTimeFormat: MutableLiveData<Boolean> =
        keyValueStore.getLiveData("HOURLY_TIME_FORMAT")

    val lastPermissionHandleFlag: MutableLiveData<Boolean> =
        keyValueStore.getLiveData("LAST_PERMISSION_HANDLE_FLAG")

    val lastLocationSettingsHandleFlag: MutableLiveData<Boolean> =
        keyValueStore.getLiveData("LAST_LOCATION_SETINGS_HANDLE_FLAG")

    /**
     * Defaults to true when the handle holds no value for this key.
     */
    val mainPageEnterBackgroundFlag: MutableLiveData<Boolean> =
        keyValueStore.getLiveData("MAIN_PAGE_ENTER_BACKGROUND_FLAG", true)

    private val mutableRefreshState = MutableLiveData<Boolean>()
    val refreshState: LiveData<Boolean> = mutableRefreshState

    /**
     * Returned by getUnit and passed to getCityWeatherInfo. Only setUnit changes it.
     */
    private var unit: String? = null
    /**
     * Both flags start as true until getCurrentUnit or the unit-change flows load the stored
     * values.
     */
    private var temperatureUnitFlag = true
    private var speedUnitFlag = true

    private val mutableDetailsWeatherInfo: MutableLiveData<DetailsWeatherInfoBean?> =
        MutableLiveData()
    val detailsWeatherInfo: LiveData<DetailsWeatherInfoBean?> = mutableDetailsWeatherInfo

    private val mutableSimpleWeatherInfo: MutableLiveData<SimpleWeatherInfoBean?> =
        MutableLiveData()
    val simpleWeatherInfo: LiveData<SimpleWeatherInfoBean?> = mutableSimpleWeatherInfo

    private val mutableAirQualityInfo: MutableLiveData<AirQualityInfoBean?> = MutableLiveData()
    /**
     * Exposed only through getAirQualityInfo.
     */
    private val airQualityInfo: LiveData<AirQualityInfoBean?> = mutableAirQualityInfo

    private val mutableLocationSettingsEvent = MutableLiveData<Event<Boolean>>()
    val locationSettingsEvent: LiveData<Event<Boolean>> = mutableLocationSettingsEvent

    private val mutableCityInfoEvent = MutableLiveData<Event<MessageType>>()
    val cityInfoEvent: LiveData<Event<MessageType>> = mutableCityInfoEvent

    private val mutableUiState: MutableLiveData<UiState> = MutableLiveData()
    val uiState: LiveData<UiState> = mutableUiState

    private val mutablePermissionRequest = MutableLiveData<Event<Boolean>>()
    val permissionRequest: LiveData<Event<Boolean>> = mutablePermissionRequest

    private val mutableGpsRequest = MutableLiveData<Event<Boolean>>()
    val gpsRequest: LiveData<Event<Boolean>> = mutableGpsRequest

    private val mutableLoadingState = MutableLiveData<Event<LoadingState>>()
    val loadingState: LiveData<Event<LoadingState>> = mutableLoadingState

    private val mutableCityName = MutableLiveData<String?>()
    val cityName: LiveData<String?> = mutableCityName

    private val mutableWidgetData = MutableLiveData<Event<SunTimes>>()
    val widgetData: LiveData<Event<SunTimes>> = mutableWidgetData

    /**
     * lateinit, so it must be assigned before updateNotificationJob's coroutine reads it, or that
     * coroutine throws UninitializedPropertyAccessException.
     */
    lateinit var workManagerScheduler: WorkManagerScheduler

    /**
     * Stays null until the first updateNotificationJob call, so that first call never returns
     * early.
     */
    private var lastNotificationPermission: Boolean? = null

    /**
     * getCurrentUnit launches its own coroutine, so the unit flags may still hold their old values
     * when this request starts.
     */
    fun getWeatherInfo(forceGeoSearch: Boolean = false) {
        AppLogger.d(tag, "getWeatherInfo forceGeoSearch $forceGeoSearch refreshLocationKey->${gotoMainPageLocationKey.value}")
        cancelLastRequest()
        getCurrentUnit()
        lastRequestJob = viewModelScope.launch {
            // TextUtils.isEmpty is true for both null and "". For example, a null key takes the
            // geo branch with getLocationWeatherInfo(false).
            if (forceGeoSearch || TextUtils.isEmpty(gotoMainPageLocationKey.value)) {
                weatherInfoUseCase.getLocationWeatherInfo(false).collect { result ->
                    handleUiState(result)
                }
            } else {
                // The !! is reached only when the key was non-empty at the check above. getUnit()
                // is read here, inside the coroutine.
                weatherInfoUseCase.getCityWeatherInfo(gotoMainPageLocationKey.value!!, getUnit())
                    .collect { result ->
                        handleUiState(result)
                    }
            }
        }
    }

    /**
     * Called from viewModelScope coroutines, which run on the main thread, so values are set
     * directly. A null state and any unlisted result type are ignored.
     */
    private fun handleUiState(state: WeatherInfoUseCase.Result?) {
        when (state) {
            is WeatherInfoUseCase.Result.Loading -> {
                // Emits a one-shot permission request and resets the saved permission-handled flag
                // to false.
                mutablePermissionRequest.value = Event(true)
                setLastPermissionHandleFlag(false)
            }
            is WeatherInfoUseCase.Result.Requesting -> {
                mutableLocationSettingsEvent.value = Event(true)
            }
            is WeatherInfoUseCase.Result.Gps -> {
                mutableCityInfoEvent.value = Event(state.message)
                setLastLocationSettingsHandleFlag(false)
            }
            is WeatherInfoUseCase.Result.NetworkError -> {
                mutableUiState.value = UiState.ShowNetworkErrorUi
                // Cancels the job that is collecting this very flow, so collection stops at its
                // next suspension point.
                cancelLastRequest()
            }
            is WeatherInfoUseCase.Result.Done -> {
                mutableGpsRequest.value = Event(true)
            }
            is WeatherInfoUseCase.Result.Failed -> {
                mutableLoadingState.value = Event(LoadingState(state.showAnimation, state.isRequested))
            }
            is WeatherInfoUseCase.Result.Named -> {
                // Publishes the name before any weather data arrives.
                mutableCityName.value = state.entity.locationName
            }
            is WeatherInfoUseCase.Result.Data -> {
                AppLogger.d(tag, "handleUiState data isCache -> ${state.isCache}")
                // Drops data for a key other than the selected one. For example, a late response
                // for city A is dropped after the selection has moved to B.
                if (checkIsSelectWeatherInfo(state.entity.locationKey)) {
                    showWeatherInfo(state.entity)
                } else {
                    AppLogger.d(
                        tag,
                        "checkIsSelectWeatherInfo-> netWork response locationKey:${state.entity.locationKey} is not equals request locationKey:${gotoMainPageLocationKey.value}, so do not update Ui~"
                    )
                }
            }
            else -> {
                // none
            }
        }
    }

    /**
     * Works like getWeatherInfo, but passes true as the use case's extra argument and does not
     * reload the units. It takes the geo path whenever the selected key belongs to the location
     * city.
     */
    fun refreshUi() {
        AppLogger.d(tag, "refreshUi refreshLocationKey ${gotoMainPageLocationKey.value}")
        cancelLastRequest()
        lastRequestJob = viewModelScope.launch {
            // isLocationCity suspends inside the coroutine and is evaluated before the emptiness
            // check, even when the key is null.
            if (isLocationCity() || TextUtils.isEmpty(gotoMainPageLocationKey.value)) {
                weatherInfoUseCase.getLocationWeatherInfo(true).collect { result ->
                    handleUiState(result)
                }
            } else {
                weatherInfoUseCase.getCityWeatherInfo(gotoMainPageLocationKey.value!!, getUnit(), true)
                    .collect { result ->
                        handleUiState(result)
                    }
            }
        }
    }

    /**
     * Posts the sun-times widget event first and uiState last. LiveData dispatches setValue to
     * active observers synchronously, so uiState observers already see the beans and city name
     * set. The city name becomes null when cityBean is null.
     */
    private fun showWeatherInfo(result: WeatherInfoEntity) {
        setUnitChecked(result)
        detailsWeatherInfo.let {
            mutableDetailsWeatherInfo.value = result.detailsWeatherInfo
        }
        mutableSimpleWeatherInfo.value = result.simpleWeatherInfo
        mutableAirQualityInfo.value = result.airQualityInfo
        mutableCityName.value = result.cityBean?.city
        mutableUiState.value = UiState.ShowNormalUi(result)

    }

    /**
     * Cancels the running request and shows cached weather for the selected key instead. Cached
     * Data still goes through handleUiState and its key check. A NetworkError from the cache
     * lookup shows the error UI. After every cache result, the loading state is reset to not
     * animating and not requested.
     */
    fun breakLoading() {
        AppLogger.d(tag, "breakLoading ${gotoMainPageLocationKey.value} request...")

        cancelLastRequest()

        viewModelScope.launch {
            weatherInfoUseCase.getCacheWeatherInfo(gotoMainPageLocationKey.value)
                .collect { cacheResult ->
                    if (cacheResult is WeatherInfoUseCase.Result.Data) {
                        AppLogger.d(tag, "user break loading, show cache")
                        handleUiState(cacheResult)
                    } else if (cacheResult is WeatherInfoUseCase.Result.NetworkError) {
                        AppLogger.d(
                            tag,
                            "user break loading, because not cache,so show NetWork Error UI"
                        )
                        mutableUiState.value = UiState.ShowNetworkErrorUi
                    } else {
                        AppLogger.d(tag, "breakLoading $cacheResult")
                    }
                    mutableLoadingState.value = Event(LoadingState(showAnimation = false, isRequestedNetwork = false))
                }
        }
    }

    /**
     * Does nothing when no job has started yet. The field is not cleared after cancelling.
     */
    fun cancelLastRequest() {
        AppLogger.d(
            tag,
            "lastRequestJob $lastRequestJob, refreshLocationKey ${gotoMainPageLocationKey.value}"
        )
        lastRequestJob?.cancel()
    }

    /**
     * When the loading animation is showing, breakLoading falls back to the cache and also resets
     * the loading state. Otherwise only the state is reset.
     */
    fun stopRefreshUi() {
        if (isShowingLoadingAnimation()) {
            breakLoading()
            AppLogger.d(tag, "stopRefreshUi -> breakLoading")
        } else {
            mutableLoadingState.value = Event(LoadingState(showAnimation = false, isRequestedNetwork = false))
        }
    }

    fun isShowingLoadingAnimation(): Boolean {
        // Reads through getContentIfNotHandled. Returns true only when that call returns a
        // LoadingState whose showAnimation is true, and false when the value is null.
        return mutableLoadingState.value?.getContentIfNotHandled()?.showAnimation == true
    }

    /**
     * Both flags come from a Failed result, or are both false after a break or stop.
     */
    data class LoadingState(
        val showAnimation: Boolean,
        val isRequestedNetwork: Boolean
    ) {
        /**
         * True only when both flags are set. For example, (true, false) gives false.
         */
        fun isAnimatingAndRequested(): Boolean {
            return showAnimation && isRequestedNetwork
        }
    }

    fun setAppBarLayoutExpandedState(expanded: Boolean) {
        // Read back by isAppBarLayoutExpanded under the same key.
        keyValueStore.set("APPBARLAYOUT_EXPANDED_STATE", expanded)
    }

    // Expanded unless a saved state says otherwise.
    fun isAppBarLayoutExpanded(): Boolean {
        // getLiveData creates an empty LiveData for a key that was never set, so its value is null
        // and the default of true applies.
        return keyValueStore.getLiveData<Boolean>("APPBARLAYOUT_EXPANDED_STATE").value ?: true
    }

    // Expired when nothing was fetched yet or the last fetch is older than two hours.
    fun isCacheExpired() =
        lastWeatherFetchTime <= 0 || System.currentTimeMillis() - lastWeatherFetchTime > 2 * 60 * 60 * 1000

    /**
     * A null or empty selection accepts any key, even null. Otherwise the keys must be equal. For
     * example, selected "A" with response "B" gives false.
     */
    fun checkIsSelectWeatherInfo(locationKey: String?): Boolean {
        if (TextUtils.isEmpty(gotoMainPageLocationKey.value))
            return true
        return locationKey == gotoMainPageLocationKey.value
    }

    /**
     * ForceRequest restarts a geo search through getWeatherInfo(true). ShowCache shows its entity
     * directly, which skips handleUiState's key check. Exists and any other result change nothing.
     */
    suspend fun checkUserLastSelectCityIsDelete() {
        when (val checkIsDelete = weatherInfoUseCase.checkCityIsDelete(gotoMainPageLocationKey.value)) {
            is WeatherInfoUseCase.CityResult.Exists -> {
                AppLogger.d(tag, "checkUserLastSelectCityIsDelete LastSelectCityIsExist")
            }
            is WeatherInfoUseCase.CityResult.ForceRequest -> {
                AppLogger.d(tag, "checkUserLastSelectCityIsDelete ForceRequest")
                getWeatherInfo(true)
            }
            is WeatherInfoUseCase.CityResult.ShowCache -> {
                AppLogger.d(
                    tag,
                    "checkUserLastSelectCityIsDelete ShowCacheGeoCity \n${checkIsDelete.entity}"
                )
                showWeatherInfo(checkIsDelete.entity)
            }
            else -> {
                // none
            }
        }
    }

    /**
     * Posts the entity's sunrise and sunset epoch times and their text as a one-shot SunTimes
     * event. Returns without posting when simpleWeatherInfo is null.
     */
    private fun setUnitChecked(weatherEntity: WeatherInfoEntity) {
        val simpleWeatherInfoBean = weatherEntity.simpleWeatherInfo
        if (simpleWeatherInfoBean == null) {
            return
        }
        mutableWidgetData.value = Event(
            SunTimes(
                simpleWeatherInfoBean.epochRise,
                simpleWeatherInfoBean.epochSet,
                simpleWeatherInfoBean.sunRiseStr,
                simpleWeatherInfoBean.sunSetStr
            )
        )
    }

    /**
     * Nulls only the three bean LiveData. The city name and uiState keep their values.
     */
    fun clearData() {
        AppLogger.d(
            tag,
            "clearData -> simpleWeatherInfoBean, detailsWeatherInfoBean, airQualityInfoBean"
        )
        mutableSimpleWeatherInfo.value = null
        mutableDetailsWeatherInfo.value = null
        mutableAirQualityInfo.value = null
    }

    /**
     * Permission counts as held only when both notification posting and background location are
     * granted. When the result equals the one from the previous call, the method returns early, so
     * work is rescheduled only when that result changes.
     */
    fun updateNotificationJob(context: Context) {
        val notificationPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
        if (notificationPermission == lastNotificationPermission) {
            return
        }

        lastNotificationPermission = notificationPermission
        viewModelScope.launch(Dispatchers.IO) {
            // The || short-circuits, so isBackgroundOn is read only when notifications are off.
            // The work is enabled only when permission holds and either setting is on.
            val isOpen = settingsRepository.isNotificationOn().first() ||
                    settingsRepository.isBackgroundOn().first()
            workManagerScheduler.updateNotificationWork(context, notificationPermission && isOpen)
            AppLogger.i(tag, "updateNotificationState, isOpen: ${notificationPermission && isOpen}")
        }
    }

    fun getAirQualityInfo() = airQualityInfo

    fun getUnit() = unit

    /**
     * Passes the selected key as it is, which may be null.
     */
    suspend fun isLocationCity(): Boolean {
        return weatherInfoUseCase.isLocationCity(gotoMainPageLocationKey.value)
    }

    suspend fun getSettingsStateFlow(): Flow<Boolean> {
        return settingsRepository.stateFlow()
    }

    fun getTemperatureUnitFlag(): Boolean {
        return temperatureUnitFlag
    }

    fun getSpeedUnitFlag(): Boolean {
        return speedUnitFlag
    }

    fun setTemperatureUnitFlag(flag: Boolean) {
        temperatureUnitFlag = flag
    }

    fun setUnit(unit: String?) {
        this.unit = unit
    }

    fun setCityThemeChanged(flag: Boolean) {
        keyValueStore.set("CITY_THEME_IS_CHANGE", flag)
    }

    fun setMainPageEnterBackgroundFlag(flag: Boolean) {
        keyValueStore.set("MAIN_PAGE_ENTER_BACKGROUND_FLAG", flag)
    }

    /**
     * Overloads the private entity version, but only stores the flag.
     */
    fun setUnitChecked(isChecked: Boolean) {
        unitChecked = isChecked
    }

    suspend fun saveTemperatureUnit(flag: Boolean) {
        settingsRepository.saveTemperatureUnit(flag)
    }

    fun setHourlyTimeFormat(format: Boolean?) {
        keyValueStore.set("HOURLY_TIME_FORMAT", format)
    }

    suspend fun saveSpeedUnit(flag: Boolean) {
        settingsRepository.saveSpeedUnit(flag)
    }

    fun setSpeedUnitFlag(flag: Boolean) {
        speedUnitFlag = flag
    }

    fun setLastLocationSettingsHandleFlag(flag: Boolean) {
        keyValueStore.set("LAST_LOCATION_SETINGS_HANDLE_FLAG", flag)
    }

    fun setLastPermissionHandleFlag(flag: Boolean) {
        keyValueStore.set("LAST_PERMISSION_HANDLE_FLAG", flag)
    }

    /**
     * Expects epoch milliseconds, because isCacheExpired compares this value against
     * System.currentTimeMillis. A value of 0 or less counts as expired.
     */
    fun setLastWeatherFetchTime(lastWeatherFetchTime: Long) {
        this.lastWeatherFetchTime = lastWeatherFetchTime
    }

    /**
     * requestType is passed unchanged into ShowNoPermissionUi.
     */
    fun showNoPermissionUi(requestType: Int) {
        mutableUiState.value = UiState.ShowNoPermissionUi(requestType)
    }

    fun setGotoMainPageLocationKey(locationKey: String?) {
        // Updates gotoMainPageLocationKey through the shared key, so the next getWeatherInfo or
        // refreshUi uses this city. A null or empty key switches them to the located city.
        keyValueStore.set("LOCATION_KEY_GOTO_MAIN_PAGE", locationKey)
    }

    // Loads the stored temperature and speed units into the flags.
    fun getCurrentUnit() {
        // Runs in its own coroutine, so this method returns before the flags change.
        viewModelScope.launch {
            setTemperatureUnitFlag(settingsRepository.temperatureUnitFlow().first())
            setSpeedUnitFlag(settingsRepository.speedUnitFlow().first())
        }
    }

    sealed class UiState {
        /**
         * True only for ShowNormalUi.
         */
        fun isNormalUi(): Boolean {
            return this is ShowNormalUi
        }

        object ShowNetworkErrorUi : UiState()

        data class ShowNoPermissionUi(val type: Int) : UiState()

        data class ShowNormalUi(val weatherInfoEntity: WeatherInfoEntity) : UiState()
    }

    fun observeSettingsState(): Flow<Boolean> {
        return settingsRepository.observeState()
    }

    fun trackClickLinksAccuWeather(linkName: Int) {
        // Runs the tracker call on the IO dispatcher and passes linkName unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            commonEventTracker.trackClickLinks(linkName)
        }
    }

    fun trackNotificationClickTimes() {
        viewModelScope.launch(Dispatchers.IO) {
            commonEventTracker.trackNotificationClickTimes()
        }
    }

    /**
     * Cold flow: each collection follows the stored speed unit and emits only values that differ
     * from speedUnitFlag, updating the flag first. For example, with the flag true and stored
     * values true then false, only false is emitted.
     */
    fun checkSpeedUnitChange() = flow {
        settingsRepository.speedUnitFlow()
            .collect {
                if (speedUnitFlag != it) {
                    speedUnitFlag = it
                    emit(it)
                }
            }
    }

    fun trackRefreshTimes() {
        viewModelScope.launch(Dispatchers.IO) {
            commonEventTracker.trackRefreshTimes()
        }
    }

    /**
     * Same pattern for temperatureUnitFlag. getCurrentUnit also writes that flag, so a value it
     * has already loaded is not emitted again.
     */
    fun checkTemperatureUnitChange() = flow {
        settingsRepository.temperatureUnitFlow()
            .collect {
                if (temperatureUnitFlag != it) {
                    temperatureUnitFlag = it
                    emit(it)
                }
            }
    }

    fun trackWidgetClickTimes() {
        viewModelScope.launch(Dispatchers.IO) {
            commonEventTracker.trackWidgetClickTimes()
        }
    }
}
