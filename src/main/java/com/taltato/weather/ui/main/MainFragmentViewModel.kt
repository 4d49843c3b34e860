/*
 * Drives the main weather screen: it picks which load to run for the city being shown and passes
 * every WeatherResult through onWork into dispatchResult, which posts the data or a state page to
 * the LiveData and ObservableBoolean fields the layout binds. observeSettings and
 * startLoadCityWeather react to a new city state, while onRefresh and the pull-down layout's load
 * states start reloads through launchRequest, which keeps a single load job. A result that arrives
 * during a screen animation or a pull's Transition is held: pendingUpdate is set, and
 * setInAnimation or onLoadStateChanged dispatch fetchedResult again once the UI settles. A manual
 * pull shows its loading for at least MIN_LOADING_MILLIS through a CountDownLatch that
 * dispatchResult waits on. Unit changes redo the conversions on the last response, and onCardClick
 * opens settings screens or web links and logs each link click.
 */
package com.taltato.weather.ui.main

import app.analytics.EventTracker
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.icu.util.MeasureUnit
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.taltato.weather.R
import com.taltato.weather.WeatherApplication
import com.taltato.weather.repositories.bean.AlertData
import com.taltato.weather.repositories.bean.AlertList
import com.taltato.weather.repositories.bean.CurrentAirQuality
import com.taltato.weather.repositories.bean.CurrentConditions
import com.taltato.weather.repositories.bean.Forecasts10Day
import com.taltato.weather.repositories.bean.Forecasts10DayItem
import com.taltato.weather.repositories.bean.Forecasts12Hour
import com.taltato.weather.repositories.bean.Forecasts12HourItem
import com.taltato.weather.repositories.bean.Forecasts1Day
import com.taltato.weather.repositories.bean.Locations
import com.taltato.weather.repositories.bean.WeatherInfo
import com.taltato.weather.ui.view.PullDownLoadingLayout
import dagger.hilt.android.lifecycle.HiltViewModel
import app.weather.db.CityDao
import app.weather.display.BaseFragmentViewModel
import app.weather.display.LoadSpecificLocationWeatherJob
import app.weather.display.PullToRefreshJob
import app.weather.display.loadCityLocation
import app.weather.display.WeatherUtils
import app.weather.fetch.CacheStatusResult
import app.weather.fetch.NetworkErrorResult
import app.weather.fetch.Units
import app.weather.fetch.WeatherErrorResult
import app.weather.fetch.WeatherResponse
import app.weather.fetch.WeatherResult
import app.weather.fetch.WeatherUseCase
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.Logger2 as Logger
import app.settings.SettingsRepository
import app.settings.unit.SpeedUnitHelper
import model.CityUiState
import state.UiState
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.concurrent.CountDownLatch
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Built by Hilt. settingsRepository is only passed on to BaseFragmentViewModel, and the unit
 * overrides below are that base class's hooks.
 */
@HiltViewModel
class MainFragmentViewModel @Inject constructor(
    val weatherRepository: WeatherUseCase,
    val eventTracker: EventTracker,
    val cityDataDao: CityDao,
    val gson: Gson,
    settingsRepository: SettingsRepository
) : BaseFragmentViewModel(settingsRepository) {

    /**
     * Created on first access. Both this name and the private alias uiState refer to the same
     * LiveData, so a read through either one sees every post.
     */
    val uiModeLive: MutableLiveData<PullDownLoadingLayout.UiMode> by lazy { MutableLiveData<PullDownLoadingLayout.UiMode>() }
    private val uiState = uiModeLive

    // 1. 权限与定位
    private val isLoading = MutableLiveData(false)
    val isLoadingDataLive: MutableLiveData<Boolean> = isLoading

    // Starts at the no-data page, so the error layout never binds a missing state (resource id 0).
    val errorStateLive: MutableLiveData<UiState> by lazy { MutableLiveData<UiState>(noDataState()) }
    /**
     * The companion's state getters each return one shared instance, so the comparisons below
     * against noDataState(), unavailableStateLazy.value and the others check against the very
     * object that was posted.
     */
    private val bothUiState = errorStateLive

    /**
     * Carries the message of a WeatherErrorResult that is not state 4. resetErrorState sets it
     * back to null.
     */
    val sessionKeyLive: MutableLiveData<String?> by lazy { MutableLiveData<String?>() }
    private val sessionKey = sessionKeyLive

    /**
     * Receives Success when a result arrives while a manual pull is loading, which ends the
     * layout's loading.
     */
    val loadResultLive: MutableLiveData<PullDownLoadingLayout.LoadResult> by lazy { MutableLiveData<PullDownLoadingLayout.LoadResult>() }
    private val combinedResult = loadResultLive

    /**
     * Set from a response's cityInfo, and from the stored city when startLoadCityWeather runs for
     * a city with a key.
     */
    private val locationLiveData = MutableLiveData<Locations?>()
    val locationLiveView: MutableLiveData<Locations?> = locationLiveData

    // 2. 实况天气
    private val currentConditionsLiveData = MutableLiveData<CurrentConditions?>()
    val currentConditionsLiveView: MutableLiveData<CurrentConditions?> = currentConditionsLiveData

    /**
     * True when the converted uvIndex, after toInt, is 6 or more.
     */
    val isHighUvLiveData = ObservableBoolean(false)

    /**
     * Computed by WeatherUtils.isRealFeelHot from the converted real-feel value and the chosen
     * temperature unit, with Celsius when none is set.
     */
    val isFeelTempHighLiveData = ObservableBoolean(false)

    // 3. 12小时预报
    private val next12HoursLiveData = MutableLiveData<Forecasts12Hour?>()
    val next12HoursLiveView: MutableLiveData<Forecasts12Hour?> = next12HoursLiveData

    // 4. 10天预报
    private val next10DaysLiveData = MutableLiveData<Forecasts10Day?>()
    val next10DaysLiveView: MutableLiveData<Forecasts10Day?> = next10DaysLiveData

    // 5. 1天预报
    private val next1DayLiveData = MutableLiveData<Forecasts1Day?>()
    val next1DayLiveView: MutableLiveData<Forecasts1Day?> = next1DayLiveData

    // 6. 空气质量
    private val airQualityLiveData = MutableLiveData<CurrentAirQuality?>()
    val airQualityLiveView: MutableLiveData<CurrentAirQuality?> = airQualityLiveData

    /**
     * True when the overall index, after toInt, is 100 or more.
     */
    val isAirQualityHighData = ObservableBoolean(false)

    // 7. 天气警报
    private val weatherAlertLiveData = MutableLiveData<AlertData?>()
    val weatherAlertLiveView: MutableLiveData<AlertData?> = weatherAlertLiveData

    /**
     * True whenever bindAlertData receives a non-null alert.
     */
    val isWarningVisibleData = ObservableBoolean(false)

    // 8. UI 交互状态
    private val isDayForecastExpandedData = MutableLiveData<Boolean>(false)
    /**
     * Starts collapsed (false) and is flipped by a click on day_for_cast_layout.
     */
    val isDayForecastExpandedView: MutableLiveData<Boolean> = isDayForecastExpandedData

    // 业务数据缓存
    var settings: CityUiState? = null
    /**
     * The last LoadState the pull-down layout reported, and null until its first report.
     * dispatchResult also sets it to Loading(true) when it shows the loading page for a network
     * state.
     */
    private var uiPhase: PullDownLoadingLayout.LoadState? = null
    /**
     * Counted down when the minimum loading time ends. A data result that arrives during a pull's
     * loading waits on it before reporting Success.
     */
    private var latch: CountDownLatch? = null
    /**
     * Set when dispatchResult holds a result back. It is cleared by whichever of
     * onLoadStateChanged or setInAnimation dispatches fetchedResult again.
     */
    private var pendingUpdate: Boolean = false
    /**
     * Null until setInAnimation first runs. Only the value true holds results back.
     */
    private var isTransition: Boolean? = null
    /**
     * The single load job launchRequest keeps. A new request cancels it while it is still active.
     */
    private var currentRefreshJob: Job? = null
    /**
     * The last result that is not a state result, stored by onWork. It is dispatched again after a
     * hold, reused by unit changes, and read by the daily forecast builders for the current
     * temperature.
     */
    private var fetchedResult: WeatherResult? = null

    /**
     * 首页刷新
     * [force] 是否依赖缓存 true 强制刷新 false 不强制刷新依托缓存
     * [silent] 是否静默刷新 true 后台刷新 false 用户手动刷新
     */
    fun onRefresh(isFromNotification: Boolean = false, force: Boolean = true, silent: Boolean = false) {
        // With no arguments, as for a pull or the retry button, force defaults to true, so these
        // reloads do not rely on the cache.
        refreshWeather(isFromNotification, force, silent)
    }

    /**
     * [force] 是否依赖缓存 true 强制刷新 false 不强制刷新依托缓存
     * [silent] 是否静默刷新 true 后台刷新 false 用户手动刷新
     */
    private inline fun refreshWeather(isFromNotification: Boolean = false, force: Boolean, silent: Boolean) {
        // Running inside launchRequest means a new refresh cancels one still in progress.
        launchRequest {
            // This calls the private extension below, with weatherRepository as its receiver.
            weatherRepository.loadWeather(isFromNotification, force, silent) { result ->
                onWork(this@MainFragmentViewModel, result)
            }
        }
    }

    /**
     * The reload of a pull, the retry and a time change, for the city the screen shows: a chosen
     * city by its key ([LoadSpecificLocationWeatherJob], as when it is opened); the located city by
     * the located flow, or, without the location permission, through [PullToRefreshJob] (the search
     * for a first city or the refused-location page), which a silent reload skips.
     */
    private suspend fun WeatherUseCase.loadWeather(
        isFromNotification: Boolean,
        force: Boolean,
        silent: Boolean,
        onResult: (WeatherResult) -> Unit
    ) {
        // The shown city is read once, so all three branches test the same snapshot. For example,
        // a located city whose permission answer is still null takes the second branch (null !=
        // true), and a silent reload then does nothing.
        val shown = settings
        val locationKey = shown?.locationKey
        if (shown != null && !shown.locateCurrent && locationKey != null) {
            // A fixed city is loaded by its key with the caller's force flag, and !silent is
            // passed as the job's last argument.
            LoadSpecificLocationWeatherJob(locationKey, this@MainFragmentViewModel, force, !silent)()
        } else if (shown?.locateCurrent == true && shown.permissionGranted != true) {
            if (!silent) withContext(Dispatchers.Main) { PullToRefreshJob(true, this@MainFragmentViewModel)() }
        } else {
            // This branch is reached when no city state has arrived yet, or when the located city
            // has its permission granted.
            loadLocatedWeather(isFromNotification, force, silent, onResult)
        }
    }

    // 根据城市状态加载天气数据
    fun observeSettings(settings: CityUiState) {
        // Settings are replaced only after startLoadCityWeather has run, so that method still sees
        // the previous city in settings when it compares the two.
        val onLoaded = { this.settings = settings }
        // loadCityLocation runs off the main thread. Its callback launches again on
        // viewModelScope, whose default dispatcher is the main thread, so startLoadCityWeather can
        // use setValue.
        viewModelScope.launch(Dispatchers.Default) {
            loadCityLocation(settings, this@MainFragmentViewModel) { locations ->
                viewModelScope.launch {
                    startLoadCityWeather(settings, locations)
                    onLoaded()
                }
            }
        }
    }

    /**
     * On the main thread, with the city the database holds for [trigger]: a new city cancels the
     * running load; cached current conditions are shown at once; then the located city is
     * refreshed (or the error page shown when location is refused), or the fixed city is loaded.
     */
    private suspend fun startLoadCityWeather(trigger: CityUiState, locations: Locations?) {
        // The trigger's key is filled from the stored city only when it has none.
        if (locations != null && trigger.locationKey.isNullOrBlank() && !locations.locationKey.isNullOrBlank()) {
            // This mutates the trigger itself, so the filled key also counts in later comparisons
            // against this object.
            trigger.locationKey = locations.locationKey
        }
        Logger.debugWithTag(TAG, "startLoadCityWeather currentTriggerInfo: $settings trigger: $trigger")
        val previous = settings
        // Two triggers are the same city when their keys match, or when both follow the location.
        val sameTrigger = previous?.locationKey == trigger.locationKey ||
            (previous != null && previous.locateCurrent && trigger.locateCurrent)
        // Example: a previous fixed city with key A and a new fixed city with key B are not the
        // same trigger, so the running job is cancelled and the mode resets. With no previous city
        // and a trigger without a key, both keys are null and nothing is cancelled.
        if (!sameTrigger) {
            currentRefreshJob?.takeIf { it.isActive }?.cancel()
            // Normal(true) asks the view to reset its properties. resetErrorState later replaces
            // it with Normal(false).
            uiModeLive.value = PullDownLoadingLayout.UiMode.Normal(true)
        }
        val locationKey = trigger.locationKey
        if (locationKey != null) {
            locationLiveData.value = locations
            // Reads the stored current conditions for the key. A miss, or a value of another type,
            // gives null, and nothing is shown early.
            val cached = weatherRepository.fetchWeatherInfo(CURRENT_CONDITION, locationKey) as? CurrentConditions
            cached?.let { updateCurrentConditions(it, Units.temperatureUnit, Units.speedUnit) }
        }
        if (trigger.locateCurrent) {
            // The location fix is forced only on the first decision (state 0, no answer recorded).
            val forceLocate = trigger.state == 0 && previous?.permissionGranted == null
            val granted = trigger.permissionGranted
            Logger.debugWithTag(TAG, "Permission granted: $granted, forceLocate $forceLocate")
            // With no permission answer yet nothing is loaded.
            if (granted == true) {
                // The located flow itself: [settings] holds the previous trigger until this returns,
                // so the reload that reads it (loadWeather) could take the previous city's way.
                launchRequest { weatherRepository.loadLocatedWeather(false, false, false) { onWork(this, it) } }
            } else if (granted == false) {
                // A refused location that already shows its error page is not shown again.
                if (!(uiModeLive.value is PullDownLoadingLayout.UiMode.Error && errorStateLive.value == locationDeniedState())) {
                    // forceLocate is true only when the trigger's state is 0 and the previous city
                    // has no recorded answer, including when there is no previous city at all. The
                    // job is launched on the main thread without launchRequest, so a running load
                    // is not cancelled.
                    viewModelScope.launch { PullToRefreshJob(forceLocate, this@MainFragmentViewModel)() }
                }
            }
            // The answer is recorded on the previous state object, which onLoaded then replaces
            // with the trigger.
            previous?.permissionGranted = granted
        } else if (locationKey != null) {
            // A fixed city is loaded without forcing, and true is passed as the job's last
            // argument.
            launchRequest { LoadSpecificLocationWeatherJob(locationKey, this@MainFragmentViewModel, false, true)() }
        }
    }

    /** The city a search picked for the main screen, handed on to the activity's view model. */
    val pickedLocation = MutableLiveData<Locations?>()

    /**
     * A null state is ignored.
     */
    fun updateCityState(settings: CityUiState?) {
        settings?.let { observeSettings(it) }
    }

    /**
     * The pull-down layout's load state: a pull by the user refreshes, with the loading shown for
     * at least [MIN_LOADING_MILLIS]; at rest (loading or normal), a result held back meanwhile is
     * dispatched again: while loading it ends the loading, back to normal it is applied.
     */
    fun onLoadStateChanged(state: PullDownLoadingLayout.LoadState) {
        // Stored before anything else so that a dispatchResult running at the same time already
        // sees the new phase.
        uiPhase = state
        if (state is PullDownLoadingLayout.LoadState.Loading && state.isManualTrigger) {
            // The timer starts before the refresh, so the latch exists by the time a result
            // arrives. The sleep runs on a Default thread and does not block the main thread.
            refreshWithLatch { Thread.sleep(MIN_LOADING_MILLIS) }
            onRefresh()
        } else if (state !is PullDownLoadingLayout.LoadState.Transition && pendingUpdate) {
            pendingUpdate = false
            // Dispatching runs off the main thread because dispatchResult may block on the latch.
            viewModelScope.launch(Dispatchers.Default) { fetchedResult?.let { dispatchResult(it) } }
        }
    }

    fun refreshWithLatch(onIntervalEnd: () -> Unit) {
        // Releases any thread still waiting on the previous latch before it is replaced, so an
        // earlier waiter is not left blocked by a second pull.
        latch?.countDown()
        Logger.debugWithTag("MFVModel", "create new CountDownLatch")
        latch = CountDownLatch(1)
        viewModelScope.launch(Dispatchers.Default) {
            onIntervalEnd()
            latch?.countDown()
        }
    }

    /**
     * 统一的请求执行器，自动处理 Dispatcher 和 取消逻辑
     */
    fun launchRequest(block: suspend () -> Unit) {
        // Cancellation is cooperative, so the earlier block stops at its next suspension point and
        // not at once.
        currentRefreshJob?.let { job ->
            if (job.isActive) {
                job.cancel()
            }
        }

        // The block runs on IO. That is why the result paths post to LiveData with postValue.
        currentRefreshJob = viewModelScope.launch(Dispatchers.IO) {
            block()
        }
    }

    override fun onPressureUnitChanged(unit: MeasureUnit) {
    }

    /**
     * Only the current conditions of the last response are bound again. Units.speedUnit is the
     * source unit, and speedUnitLiveData, read inside updateCurrentConditions, is the target.
     */
    override fun onSpeedUnitChanged(unit: MeasureUnit) {
        fetchWithKeys(listOf(CURRENT_CONDITION)) { data ->
            (data[CURRENT_CONDITION] as? CurrentConditions)?.let {
                updateCurrentConditions(it, Units.temperatureUnit, Units.speedUnit)
            }
        }
    }

    /**
     * A temperature unit change redoes every conversion of the last response on IO. Before any
     * response has arrived, or after a result of another type, nothing happens.
     */
    override fun onTempUnitChanged(unit: MeasureUnit) {
        fetchedResult?.let { result ->
            if (result is WeatherResponse) {
                // 按新单位重新更新 UI 展示
                viewModelScope.launch(Dispatchers.IO) {
                    applyUnitConversions(result, Units.temperatureUnit, Units.speedUnit)
                }
            }
        }
    }

    /**
     * Passes the last response's map, filtered to keys, to block on IO. Nothing runs unless
     * fetchedResult is a WeatherResponse.
     */
    private fun fetchWithKeys(keys: List<String>, block: (Map<String, WeatherInfo>) -> Unit) {
        fetchedResult?.let { result ->
            if (result is WeatherResponse) {
                viewModelScope.launch(Dispatchers.IO) { block(result.weatherData().filterKeys { it in keys }) }
            }
        }
    }

    /**
     * For state 2, the emptyCityEntity page gets the result's apiException as its errorCode,
     * unless that page is already shown with a code, and the Error mode is set only when there is
     * no cache. Any other state shows the no-data page in Error mode, unless it is already shown.
     */
    private fun updateCacheStateUi(result: CacheStatusResult, currentUiMode: PullDownLoadingLayout.UiMode?) {
        if (result.state == 2) {
            // 已是相同的错误状态且带有错误信息时不再重复设置
            if (!(bothUiState.value == emptyCityEntity.value && bothUiState.value?.errorCode != null)) {
                val cacheStatus = emptyCityEntity.value
                // emptyCityEntity is a single shared instance, so setting errorCode changes it for
                // every holder of that page.
                cacheStatus.errorCode = result.apiException
                errorStateLive.postValue(cacheStatus)
            }
            // 无缓存时显示异常
            if (!result.hasCache && currentUiMode !is PullDownLoadingLayout.UiMode.Error) {
                uiModeLive.postValue(PullDownLoadingLayout.UiMode.Error(pullDownAble = false))
            }
            return
        }
        // 减少重复设置相同的状态
        if (currentUiMode is PullDownLoadingLayout.UiMode.Error && bothUiState.value == noDataState()) {
            return
        }
        errorStateLive.postValue(noDataState())
        uiModeLive.postValue(PullDownLoadingLayout.UiMode.Error(pullDownAble = false))
    }

    /**
     * 状态页面/数据页面交互管理器
     */
    private fun dispatchResult(result: WeatherResult) {
        // State results are never held. Any other result is held while the screen animates or the
        // pull is in Transition. During a pull's Loading, the method waits for the minimum time,
        // posts Success and holds the result, which the layout's next non-Transition phase then
        // applies.
        var needPending = false
        if (!result.isStateResult()) {
            // if current in animation, we should wait for animation end
            if (isTransition == true) {
                Logger.debugWithTag("MFVModel", "Fragment in anim, pending util finish!")
                needPending = true
            } else {
                when (uiPhase) {
                    is PullDownLoadingLayout.LoadState.Loading -> {
                        Logger.debugWithTag("MFVModel", "Wait until interval count down")
                        // Blocks the calling thread until the interval ends. When no manual pull
                        // has created a latch, it is null and there is no wait.
                        latch?.await() // wait until min interval count down
                        Logger.debugWithTag("MFVModel", "Wait complete")
                        loadResultLive.postValue(PullDownLoadingLayout.LoadResult.Success)
                        needPending = true
                    }

                    is PullDownLoadingLayout.LoadState.Transition -> {
                        Logger.debugWithTag("MFVModel", "User in interact, pending update action")
                        needPending = true
                    }

                    else -> {
                    }
                }
            }
        } else {
            Logger.debugWithTag("MFVModel", "Result is state, no need to Pending!")
        }
        if (needPending) {
            Logger.debugWithTag("MFVModel", "Ui is interaction, pending update")
            // Only the flag is kept. What is dispatched later is fetchedResult, the newest result
            // that is not a state result at that time.
            pendingUpdate = true
            return
        }
        // This holds the LiveData itself, so each check below reads its value at that moment.
        val currentUiMode = uiState
        when (result) {
            is CacheStatusResult -> updateCacheStateUi(result, currentUiMode.value)

            is WeatherResponse -> {
                // The data is posted first. The mode changes to Normal(false) only when it is not
                // Normal already.
                applyUnitConversions(result, Units.temperatureUnit, Units.speedUnit)
                // 如果当前不是正常状态 则重置
                if (currentUiMode.value !is PullDownLoadingLayout.UiMode.Normal) {
                    uiModeLive.postValue(PullDownLoadingLayout.UiMode.Normal(resetViewProperty = false))
                }
                Logger.debugWithTag("MFVModel", "Handle success data complete")
            }

            is WeatherErrorResult -> {
                // State 4 shows the unavailable page with pull-down enabled, unless it is already
                // shown. Any other error state passes its message to sessionKeyLive.
                if (result.state == 4) {
                    // 无网络
                    // 减少重复设置相同的状态
                    if (currentUiMode.value is PullDownLoadingLayout.UiMode.Error && bothUiState.value == unavailableStateLazy.value) {
                        return
                    }
                    errorStateLive.postValue(unavailableStateLazy.value)
                    uiModeLive.postValue(PullDownLoadingLayout.UiMode.Error(pullDownAble = true))
                } else {
                    // 响应异常
                    sessionKeyLive.postValue(result.message)
                }
            }

            is NetworkErrorResult -> {
                // For states 6 and 8, the loading page appears only when the layout is at rest
                // (phase null or Normal) and is not already loading.
                if (result.state == 6 || result.state == 8) {
                    if (uiPhase != null && uiPhase != PullDownLoadingLayout.LoadState.Normal) {
                        return
                    }
                    if (currentUiMode.value is PullDownLoadingLayout.UiMode.Loading) {
                        return
                    }
                    // Recording Loading(true) makes the next data result wait on the latch, when
                    // there is one, and post Success, as a manual pull's result would.
                    uiPhase = PullDownLoadingLayout.LoadState.Loading(true)
                    uiModeLive.postValue(PullDownLoadingLayout.UiMode.Loading)
                }
            }
        }
    }

    /**
     * Posts the city first, then converts and posts each known key of the response map. Unknown
     * keys are ignored, and a value of an unexpected type is skipped. The order of the map does
     * not matter, because the hourly list reads the current conditions straight from the map.
     */
    private fun applyUnitConversions(result: WeatherResponse, targetTempUnit: MeasureUnit, sourceSpeedUnit: MeasureUnit) {
        locationLiveData.postValue(result.cityInfo)
        val mapOfFetchData: Map<String, WeatherInfo> = result.weatherData()

        for ((key, value) in mapOfFetchData) {

            when (key) {
                CURRENT_CONDITION -> {
                    val fetchData = value as? CurrentConditions
                    fetchData?.let { updateCurrentConditions(it, targetTempUnit, sourceSpeedUnit) }
                }

                DAY_1_FORECAST -> {
                    val fetchData = value as? Forecasts1Day
                    fetchData?.let {
                        applyDailyForecast(it, targetTempUnit)
                    }
                }

                DAY_10_FORECAST -> {
                    val fetchData = value as? Forecasts10Day
                    fetchData?.let { updateTeam10DayForecast(it, targetTempUnit) }
                }

                HOURLY_12_FORECAST -> {
                    // Null entries are dropped. A missing or empty list leaves the previous hourly
                    // value in place.
                    val hourlyList = (value as? Forecasts12Hour)?.hourlyList?.filterNotNull()?.takeIf { it.isNotEmpty() }
                    if (hourlyList != null) {
                        val currentCondition = mapOfFetchData[CURRENT_CONDITION] as? CurrentConditions
                        buildHourlyForecast(hourlyList, currentCondition, targetTempUnit)
                    }
                }

                AIR_QUALITY -> {
                    val fetchData = value as? CurrentAirQuality
                    fetchData?.let(::bindAirQualityData)
                }

                ALERT -> {
                    val containsAlertData = value as? AlertList
                    // Whatever findLatestAlert returns is bound, so a null result clears the alert
                    // and hides the warning.
                    val latestAlertData = WeatherUtils.findLatestAlert(containsAlertData?.alerts)
                    bindAlertData(latestAlertData)
                }
            }
        }
    }

    /**
     * 更新当前天气条件。
     *
     * 转换温度与风速单位后更新 currentConditionsLiveData 数据源及相关高亮标记。
     *
     * @param fetchData 包含最新天气数据的对象
     * @param targetTempUnit 温度转换所用单位
     * @param sourceSpeedUnit 原始风速单位
     */
    private fun updateCurrentConditions(
        fetchData: CurrentConditions, targetTempUnit: MeasureUnit, sourceSpeedUnit: MeasureUnit
    ) {
        WeatherUtils.prepareCurrentConditions(fetchData)
        val realFeelValue = convertTemperature(fetchData.realFeelTemperatureValue, targetTempUnit)
        val tempValue = convertTemperature(fetchData.temperature, targetTempUnit)
        // The wind speed is converted from sourceSpeedUnit to the speed unit chosen in settings,
        // and speedUnitLiveData must already hold a value.
        val windValue = fetchData.windSpeed?.let { value ->
            SpeedUnitHelper.convertSpeed(value.toDouble(), sourceSpeedUnit, speedUnitLiveData.value!!)
        }
        // copy leaves the fetched object's values unconverted, so later unit changes convert again
        // from the source values.
        val convertedData = fetchData.copy(
            realFeelTemperatureValue = realFeelValue, temperature = tempValue, windSpeed = windValue
        )

        // 触发数据更新
        currentConditionsLiveData.postValue(convertedData)
        val uvIndex = convertedData.uvIndex
        isHighUvLiveData.set(uvIndex != null && uvIndex.toInt() >= 6)
        val f1 = tempUnitLiveData.value ?: MeasureUnit.CELSIUS
        isFeelTempHighLiveData.set(WeatherUtils.isRealFeelHot(convertedData.realFeelTemperatureValue, f1))
    }

    /**
     * 构建小时级天气预报列表。
     *
     * 转换温度并格式化小时文本，有当前天气时在列表头部插入当前时刻的数据，然后更新 next12HoursLiveData。
     *
     * @param hourlyList 天气预报数据列表。
     * @param latestCondition 最新的当前天气条件数据（可能为 null）。
     * @param targetTempUnit 温度转换所用单位。
     */
    private fun buildHourlyForecast(
        hourlyList: List<Forecasts12HourItem>,
        latestCondition: CurrentConditions?,
        targetTempUnit: MeasureUnit
    ) {
        // Builds a new list of copies and leaves the fetched items as they were.
        val hourlyForecasts = ArrayList<Forecasts12HourItem?>()
        for (originalItem in hourlyList) {
            // The application context is needed for the 12/24-hour setting and must already be
            // set.
            val context: Context = WeatherApplication.application!!

            // 12 小时制显示 "2 PM"，否则显示 "14"
            val datetime = originalItem.dateTime
            var hourlyStrTmp = originalItem.hourlyStr
            if (datetime != null) {
                val dateTimeFormatter = if (WeatherUtils.is12HourFormat(context)) "ha" else "HH"
                // Example: a time at 14:00 formats as 2PM with the pattern ha, which becomes 2 PM
                // after the replace, or as 14 with HH. The string must carry a zone or offset for
                // ZonedDateTime.parse to accept it.
                val simpleFormat = ZonedDateTime.parse(datetime).format(DateTimeFormatter.ofPattern(dateTimeFormatter, Locale.US))
                hourlyStrTmp = simpleFormat.replace("AM", " AM").replace("PM", " PM")
            } else {
                // This fallback parses an hour:minute string. Examples: "14:00" becomes "2 PM" or
                // "14", "0:30" becomes "12 AM", and "09:00" becomes "9" in 24-hour mode. A string
                // whose hour is not a number stays unchanged.
                if (hourlyStrTmp != null && hourlyStrTmp.contains(":", false)) {
                    val tokens = hourlyStrTmp.split(":")
                    if (tokens.size >= 2) {
                        val some = tokens[0].toIntOrNull()
                        if (some != null) {
                            val value = some.toInt()
                            hourlyStrTmp = if (WeatherUtils.is12HourFormat(context)) "${if (value % 12 == 0) 12 else value % 12} ${if (value < 12) "AM" else "PM"}" else "$value"
                        }
                    }
                }
            }

            // Update temperature
            val newHourItem = originalItem.copy(hourlyStr = hourlyStrTmp, temperatureValue = convertTemperature(originalItem.temperatureValue, targetTempUnit))
            hourlyForecasts.add(newHourItem)
        }

        // 用当前天气作为首个预报数据
        var firstItem: Forecasts12HourItem? = null
        // The now item is built only when current conditions exist. It uses the current local
        // time, the literal hourlyStr_Now instead of a formatted hour, and the converted current
        // temperature.
        if (latestCondition != null) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            val localDateTime = LocalDateTime.now()
            val date = Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant())
            val currentFormattedTime: String = simpleDateFormat.format(date)// 格式化当前时间
            val weatherIcon = latestCondition.weatherIcon
            val cTempStr = latestCondition.temperature
            val temperature = convertTemperature(cTempStr, targetTempUnit)
            val weatherText = latestCondition.weatherText
            firstItem = Forecasts12HourItem(currentFormattedTime, "hourlyStr_Now", weatherIcon, temperature, weatherText)
        }

        firstItem?.let { firstItem ->
            hourlyForecasts.add(0, firstItem)
        }

        val newForecasts = Forecasts12Hour(hourlyForecasts)
        // Update data
        next12HoursLiveData.postValue(newForecasts)
    }

    /**
     * update currently day weather case start
     * @param fetchData current 1 day forecast data
     * @param unit destination temp unit
     */
    private fun applyDailyForecast(fetchData: Forecasts1Day, unit: MeasureUnit) {
        // Today's maximum and minimum are adjusted by applyCurrentTemperature with the last
        // response's current temperature, before the unit conversion. onWork stores fetchedResult
        // before dispatching, so this is the same response being applied.
        val currentCondition = (fetchedResult as? WeatherResponse)?.weatherData()?.get(CURRENT_CONDITION) as? CurrentConditions
        val today = WeatherUtils.applyCurrentTemperature(currentCondition?.temperature, fetchData)
        val tempMax = convertTemperature(today.temperatureMaxValue, unit)
        val tempMin = convertTemperature(today.temperatureMinValue, unit)
        val data = today.copy(temperatureMaxValue = tempMax, temperatureMinValue = tempMin)

        // 触发更新
        next1DayLiveData.postValue(data)
    }

    /**
     * 更新 10 天预报列表。
     *
     * 副作用描述：
     * 1. 根据当前温度修改首个 `Forecasts10DayItem` 的最高或最低温度。
     * 2. 以转换单位后的新列表更新 next10DaysLiveData。
     *
     * @param fetchData 10 天预报数据。
     * @param targetTempUnit 温度转换所用单位。
     */
    private fun updateTeam10DayForecast(
        fetchData: Forecasts10Day, targetTempUnit: MeasureUnit
    ) {
        // A missing or empty list posts nothing, and the previous forecast stays.
        val dailyForecasts = fetchData.dailyForecasts
        if (dailyForecasts == null || dailyForecasts.isEmpty()) {
            return
        }
        // 当前温度超出今天的温度范围时，扩展首个预报的最高或最低温度
        val todayCondition = (fetchedResult as? WeatherResponse)?.weatherData()?.get(CURRENT_CONDITION) as? CurrentConditions
        val updatedList = ArrayList<Forecasts10DayItem>()
        for (i in dailyForecasts.indices) {
            val item = dailyForecasts[i]
            // Only the first day is widened, in the source unit and before conversion, and the
            // fetched item itself is changed. Example: with a maximum of 20.4 and a current 21.6,
            // 22 > 20, so the maximum becomes 21.6. With a minimum of 10.2 and a current 9.4, 9 <
            // 10, so the minimum becomes 9.4.
            if (i == 0) {
                val temp = todayCondition?.temperature
                if (temp != null) {
                    val maxTemp = temp.roundToInt()
                    val todayMax = item.temperatureMaxValue
                    // A null maximum counts as 0, so any current temperature that rounds above 0
                    // replaces it.
                    val todayMax0 = todayMax?.roundToInt() ?: 0
                    if (maxTemp > todayMax0) {
                        item.temperatureMaxValue = temp
                    } else {
                        val minTemp = item.temperatureMinValue
                        val minTemp0 = minTemp?.roundToInt() ?: 0
                        if (temp.roundToInt() < minTemp0) {
                            item.temperatureMinValue = temp
                        }
                    }
                }
            }

            // Update temperatures in item
            val updatedItem = item.copy(temperatureMaxValue = convertTemperature(item.temperatureMaxValue, targetTempUnit), temperatureMinValue = convertTemperature(item.temperatureMinValue, targetTempUnit))
            updatedList.add(updatedItem)
        }

        // 重组对象存入 LiveData
        val updatedObject = Forecasts10Day(updatedList, fetchData.headline)
        next10DaysLiveData.postValue(updatedObject)
    }

    /**
     * 更新空气质量数据。
     *
     * 副作用描述：
     * 1. 调试测试开启时修改入参 `fetchData` (CurrentAirQuality) 的指数。
     * 2. 更新 airQualityLiveData 并通知 UI 更新。
     * 3. 修改 isAirQualityHighData 高亮状态标记。
     *
     * @param fetchData 空气质量请求结果。
     */
    private fun bindAirQualityData(fetchData: CurrentAirQuality) {
        // plume labs airQuality index test
        if (Logger.debugEnabled && WeatherUtils.enableAirIndexOrPollutantTest) {
            // In debug with the test flag on, customAirIndex overwrites the index on the fetched
            // object itself, so later rebinds from the same response keep it.
            val random = WeatherUtils.customAirIndex
            random?.let { fetchData.overallPlumeLabsIndex = it }
        }

        // 触发数据更新
        airQualityLiveData.postValue(fetchData.copy())

        // 更新高亮状态 (AQI >= 100 视为高)
        val index = fetchData.overallPlumeLabsIndex
        // Example: an index of 100 sets the flag. When the index is fractional, 99.9 truncates to
        // 99 and leaves it clear.
        val isHigh = index != null && index.toInt() >= 100
        isAirQualityHighData.set(isHigh)
    }

    /**
     * 更新天气预警数据。
     *
     * 副作用描述：
     * 1. 修改 ViewModel 内部 weatherAlertLiveData 数据。
     * 2. 修改 ViewModel 内部 isWarningVisibleData 标记。
     *
     * @param alert 当前的最新预警信息。
     */
    private fun bindAlertData(alert: AlertData?) {
        // 触发数据更新
        weatherAlertLiveData.postValue(alert?.copy())
        isWarningVisibleData.set(alert != null)
    }

    /**
     * 当首页卡片或者是文本被点击时触发
     */
    fun onCardClick(view: View) {
        // Each branch handles one clicked view id. The number passed to openWebLink is only logged
        // as an event (0 air quality, 1 daily headline, 2 alert, 3 logo, 4 hourly), and link
        // branches open nothing when no link is present.
        val id = view.id
        if (id == R.id.air_quality_cv) {
            val link = (airQualityLiveView.value as CurrentAirQuality?)?.link
            link?.let {
                openWebLink(0, view.context, link)
            }
        } else if (id == R.id.warning_cl) {
            val alert = (weatherAlertLiveView.value as AlertData?)?.mobileLink
            alert?.let {
                openWebLink(2, view.context, alert)
            }
        } else if (id == R.id.accweather_icon) {
            openWebLink(3, view.context, ACCU_WEATHER_WEBSITE)
        } else if (id == R.id.error_info_cl) {
            // errorType 2 opens the location source settings, and errorType 1 opens this app's
            // details page. Other types, or no page state, do nothing.
            val some = bothUiState.value as UiState?
            some?.errorType?.let { errorType ->
                if (errorType == 2) {
                    // 定位关闭了
                    view.context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                } else if (errorType == 1) {
                    // 定位权限被拒绝
                    view.context.startActivity(Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.parse("package:" + view.context.packageName)
                    })
                }
            }
        } else if (id == R.id.error_retry) {
            // The same reload as a pull on the page.
            onRefresh()
        } else if (id == R.id.day_for_cast_layout) {
            // The state starts as false, so each click flips it. A null value would stay null.
            isDayForecastExpandedData.setValue(isDayForecastExpandedData.value?.not())
        } else if (id == R.id.daily_forecast_title) {
            next10DaysLiveView.value?.let { daily ->
                daily.headline?.let { headline ->
                    val url = if (tempUnitLiveData.value != MeasureUnit.CELSIUS && tempUnitLiveData.value == MeasureUnit.FAHRENHEIT && headline.contains("unit=c")) {
                        headline.replace("unit=c", "unit=f")
                    } else {
                        headline
                    }
                    openWebLink(1, view.context, url)
                }
            }
        } else if (id == R.id.hourls_forecast_title) {
            next12HoursLiveView.value?.let { hourlyForecast ->
                hourlyForecast.hourlyList?.let { list ->
                    // forecast hour 12 will jump to next 11. so from 1 index
                    val secondHhour = if (1 <= list.lastIndex) list[1] else null
                    secondHhour?.let { targetHour ->
                        val mobileLink = targetHour.mobileLink?.takeIf { it.isNotEmpty() }
                        mobileLink?.let { openWebLink(4, view.context, mobileLink) }
                    }
                }
            }
        }
    }

    /**
     * 统一的外部链接点击处理
     */
    private fun openWebLink(configIndex: Int, context: Context, link: String) {
        // 1. URI 处理
        val uri = Uri.parse(link)
            .buildUpon()
            .appendQueryParameter("partner", ACCU_WEATHER_PARTNER_ID)
            .build()

        // 2. 构建 Intent
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            // NEW_TASK lets startActivity run when the context passed in is not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // 3. 执行跳转与错误处理
        try {
            // With no app able to open the link, the failure is only logged, and the click event
            // below is still recorded.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.debugWithTag("AccuWebsite", "click to AccuWeather website failure, url $link...")
        }

        // 打点
        eventTracker.logEvent(bundleOf("weather_web" to configIndex), "Weather")
    }

    /**
     * 重置页面的错误与提示状态
     */
    fun resetErrorState() {
        // A Normal mode that asks for a view reset becomes Normal(false), so the reset is applied
        // only once.
        val currentUiMode = uiState.value
        if (currentUiMode is PullDownLoadingLayout.UiMode.Normal) {
            if (currentUiMode.resetViewProperty) uiModeLive.setValue(PullDownLoadingLayout.UiMode.Normal(false))
        }
        sessionKey.value?.let { sessionKeyLive.setValue(null) }
        val cacheStatusUi = bothUiState.value
        // Clears the error code on the shared errorType 2 page and posts it again, so the page no
        // longer shows the earlier code.
        if (cacheStatusUi != null && cacheStatusUi.errorType == 2) {
            val cacheStatus = emptyCityEntity.value
            cacheStatus.errorCode = null
            errorStateLive.setValue(cacheStatus)
        }
    }

    /**
     * Repeating the same value does nothing. When an animation ends with a result held,
     * fetchedResult is dispatched again on Default, because dispatchResult may block.
     */
    fun setInAnimation(inAnim: Boolean) {
        if (isTransition != inAnim) {
            Logger.debugWithTag("MFVModel", "setFragmentAnimState inAnim: $inAnim hasPendingUpdateAction: $pendingUpdate")
            isTransition = inAnim
            // if in anim end always check to pending action
            if ((!inAnim) && (pendingUpdate)) {
                pendingUpdate = false
                viewModelScope.launch(Dispatchers.Default) {
                    fetchedResult?.let { dispatchResult(it) }
                }
            }
        }
    }

    companion object {
        private const val TAG = "MFVModel"

        /**
         * These are the keys of a response's map that applyUnitConversions and the daily builders
         * read.
         */
        private const val CURRENT_CONDITION = "currentconditions/v1/"
        private const val DAY_1_FORECAST = "forecasts/v1/daily/1day/"
        private const val ALERT = "alerts/v1/"
        private const val AIR_QUALITY = "airquality/v2/currentconditions/"
        private const val HOURLY_12_FORECAST = "forecasts/v1/hourly/12hour/"
        private const val DAY_10_FORECAST = "forecasts/v1/daily/10day/"

        private const val ACCU_WEATHER_WEBSITE = "https://www.accuweather.com"
        private const val ACCU_WEATHER_PARTNER_ID = "your_partner_id"

        /**
         * All six map keys this class reads, in one list.
         */
        val weatherKeys = listOf(
            CURRENT_CONDITION, DAY_1_FORECAST, ALERT, AIR_QUALITY, HOURLY_12_FORECAST, DAY_10_FORECAST
        )

        // 默认的错误状态
        private val errorState = lazy { UiState(0) }
        private val initialState = lazy { UiState(1) }
        private val emptyCityEntity = lazy { UiState(2) }
        // 没有网络的默认错误状态
        private val unavailableStateLazy = lazy { UiState(3) }

        fun noDataState(): UiState = errorState.value

        /** The error page shown while location is refused. */
        fun locationDeniedState(): UiState = initialState.value

        /**
         * Stores each result that is not a state result before dispatching it, so a held result
         * can be dispatched again later and unit changes can reuse it. State results pass through
         * without replacing the last data.
         */
        fun onWork(vm: MainFragmentViewModel, work: WeatherResult) {
            if (!work.isStateResult()) {
                vm.fetchedResult = work
            }

            val message = if (work is WeatherResponse) {
                "load weather success: locationKey ${work.cityInfo.locationKey}, city ${work.cityInfo.city}"
            } else {
                "load weather result: $work"
            }
            Logger.debugWithTag(TAG, message)
            // 数据下发 UI 交互管理器回调
            vm.dispatchResult(work)
        }

        /**
         * True only when location is not denied and the shown city follows the location with no
         * key yet. Example: with no settings, the key check is true but locateCurrent == true is
         * false, so the result is false.
         */
        suspend fun checkLocationPermission(viewModel: MainFragmentViewModel): Boolean {
            val denied = withContext(Dispatchers.Default) {
                viewModel.weatherRepository.isLocationDenied()
            }
            val cached = viewModel.settings
            val hasDefaultLocation = (cached?.locationKey == null && cached?.locateCurrent == true)
            return (!denied) && hasDefaultLocation
        }

        private const val MIN_LOADING_MILLIS = 1500L

        /**
         * The cast is unchecked, so the values are typed only where each one is read.
         */
        @Suppress("UNCHECKED_CAST")
        private fun WeatherResponse.weatherData(): Map<String, WeatherInfo> = map as Map<String, WeatherInfo>

        @JvmStatic
        private fun WeatherResult.isStateResult(): Boolean {
            val result = this
            // The state results are any NetworkErrorResult, a WeatherErrorResult with state 5, and
            // a CacheStatusResult with state 2 that has a cache. These are never held back and
            // never replace fetchedResult.
            if ((result is NetworkErrorResult) || (result is WeatherErrorResult && result.state == 5) || (result is CacheStatusResult && result.state == 2 && result.hasCache)) {
                return true
            }
            return false
        }
    }
}
