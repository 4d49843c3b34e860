/*
 * Turns weather fetch results into widget display events, converts their temperatures to the
 * widget's unit, and decides whether a widget needs redrawing. getWidgetFlow reads the widget's
 * settings and location. It picks a location-based or key-based weather flow with the request
 * paths for the request type, then wraps that flow in WidgetDataSourceFlow and
 * WidgetDataFilterFlow. getWidgetData maps each WeatherResult subtype to a WidgetEvent, calling
 * convertTemperatureUnits for successful data and loadWeatherForLocation in one error case.
 * cacheResult and shouldRefreshWidget share cachedResultHashes: the first records a value per
 * widget for an event, and the second compares a new event against it.
 */
package app.widget2

import android.content.Context
import android.content.pm.PackageManager
import android.icu.util.MeasureUnit
import android.text.TextUtils
import app.util.Logger2
import app.weather.display.WeatherUtils
import app.weather.fetch.CacheStatusResult
import app.weather.fetch.NetworkErrorResult
import app.weather.fetch.WeatherErrorResult
import app.weather.fetch.WeatherResponse
import app.weather.fetch.WeatherResult
import app.weather.fetch.WeatherUseCase
import com.taltato.weather.repositories.bean.CurrentAirQuality
import com.taltato.weather.repositories.bean.CurrentConditions
import com.taltato.weather.repositories.bean.Forecasts10Day
import com.taltato.weather.repositories.bean.Forecasts12Hour
import com.taltato.weather.repositories.bean.Forecasts1Day
import com.taltato.weather.repositories.bean.WeatherInfo
import com.taltato.weather.repositories.bean.WidgetSettingBean
import java.util.concurrent.ConcurrentHashMap
import dagger.hilt.android.EntryPointAccessors
import app.database.formatDateTime
import app.di.AppComponent
import app.di.AppComponentKey
import app.settings.unit.SpeedUnitHelper
import app.weather.cache.LocationCache
import androidx.core.content.ContextCompat
import device.DeviceUtils
import app.widget3.WidgetSettingManager

object WidgetDataManager {
    /**
     * Set as a side effect of every convertTemperatureUnits call to the unit read there; it stays
     * null until the first call.
     */
    var temperatureUnit: MeasureUnit? = null
    /**
     * Keyed by widget id; values are either the string hash of a NormalState map or one of the
     * fixed markers 1, 3, 4 or 6 for events without data. A ConcurrentHashMap, so coroutines on
     * different threads can read and write it without outside locking.
     */
    val cachedResultHashes = ConcurrentHashMap<Int, Int>()


    /**
     * Only the success branch and the widget id -100 error path do extra work (unit conversion or
     * a new fetch); every other branch picks a fixed state, sometimes after updating the widget's
     * stored location state.
     */
    suspend fun getWidgetData(
        context: Context,
        widgetId: Int,
        result: WeatherResult,
        weatherUseCase: WeatherUseCase
    ): WidgetEvent {
        return when (result) {
            is WeatherErrorResult -> {
                Logger2.debugWithTag("WidgetDataManager", "getWidgetData widgetId $widgetId Fails, state ${result.state}")
                // State 4 gives ErrorState; any other state shows loading, except for widget id
                // -100, which instead tries a direct current-conditions fetch.
                when (result.state) {
                    4 -> {
                        ErrorState.INSTANCE
                    }
                    else -> {
                        if (widgetId == -100)
                            loadWeatherForLocation(weatherUseCase, context)
                        else
                            LoadingState.INSTANCE
                    }
                }
            }

            is WeatherResponse -> {
                Logger2.debugWithTag("WidgetDataManager", "getWidgetResult widgetId $widgetId success")
                val locationInfo = result.cityInfo
                @Suppress("UNCHECKED_CAST")
                val weatherInfoMap = result.map as Map<String, WeatherInfo>
                val data = convertTemperatureUnits(context, weatherInfoMap)
                NormalState(locationInfo, data)
            }

            is CacheStatusResult -> {
                Logger2.debugWithTag("WidgetDataManager", "getWidgetData LocationError widgetId $widgetId, state ${result.state}, hasCache ${result.hasCache}")
                // With no cache, the stored location state becomes 1 with RefreshState if location
                // binding is enabled, otherwise 3 with IdleState; these match the markers
                // cacheResult stores for those two states.
                if (!result.hasCache) {
                    val isBindLocation = WidgetLocationStore.isLocationStateEnabled(context, widgetId)
                    if (isBindLocation) {
                        WidgetLocationStore.updateWidgetLocation(context, widgetId, 1)
                        RefreshState.INSTANCE
                    } else {
                        WidgetLocationStore.updateWidgetLocation(context, widgetId, 3)
                        IdleState.INSTANCE
                    }
                } else {
                    LoadingState.INSTANCE
                }
            }

            is NetworkErrorResult -> {
                // EmptyState only when the state is not 7 and the widget id is not -100; if either
                // check fails the widget keeps loading.
                if (result.state != 7 && widgetId != -100) {
                    EmptyState.INSTANCE
                } else {
                    LoadingState.INSTANCE
                }
            }
            else -> LoadingState.INSTANCE
        }
    }



    /**
     * Returns true when the widget should be redrawn with currentResult. Calls that are not a
     * first cache show always redraw, a LoadingState never does, and an empty cache or a false
     * getWidgetPrimary flag always redraws. Only then is currentResult compared with what
     * cacheResult stored for this widget.
     */
    suspend fun shouldRefreshWidget(
        context: Context,
        widgetId: Int,
        isFirstShowCache: Boolean,
        currentResult: WidgetEvent
    ): Boolean {
        if (!isFirstShowCache) return true
        if (currentResult is LoadingState) return false

        if (cachedResultHashes.isEmpty()) return true
        val repository = WidgetRepository
        val isPrimary = repository.getWidgetPrimary(context, widgetId)
        if (!isPrimary) return true

        // Each branch rebuilds the value cacheResult would store and redraws only if it differs;
        // e.g. a NormalState whose map string hashes the same as last time returns false, while a
        // widget with no entry reads null, which never equals a hash or marker, so it returns
        // true.
        return when (currentResult) {
            is NormalState -> {
                val cache = cachedResultHashes[widgetId]
                cache != currentResult.map.toString().hashCode()
            }

            is ErrorState -> {
                val cache = cachedResultHashes[widgetId]
                cache != 4
            }

            is EmptyState -> {
                val cache = cachedResultHashes[widgetId]
                cache != 6
            }

            is RefreshState -> {
                val cache = cachedResultHashes[widgetId]
                cache != 1
            }
            is IdleState -> {
                val cache = cachedResultHashes[widgetId]
                cache != 3
            }
            else -> true
        }
    }


    /**
     * Type 1 asks for current conditions only, type 2 adds the one-day forecast, and any other
     * value asks for all five paths. A new list is built on each call. These strings are the same
     * keys convertTemperatureUnits matches on.
     */
    fun getRequestPaths(requestType: Int): ArrayList<String> {
        return if (requestType == 1) {
            ArrayList<String>().apply {
                add("currentconditions/v1/")
            }
        } else if (requestType == 2) {
            ArrayList<String>().apply {
                add("currentconditions/v1/")
                add("forecasts/v1/daily/1day/")
            }
        } else {
            ArrayList<String>().apply {
                add("currentconditions/v1/")
                add("forecasts/v1/daily/1day/")
                add("alerts/v1/")
                add("forecasts/v1/daily/10day/")
                add("forecasts/v1/hourly/12hour/")
            }
        }
    }

    /**
     * LoadingState and any event not listed here return early and leave the widget's previous
     * entry in place.
     */
    fun cacheResult(widgetId: Int, result: WidgetEvent) {
        // Stateless results are remembered by fixed markers, data results by the hash of their map
        val hash = when (result) {
            is NormalState -> result.map.toString().hashCode()
            ErrorState.INSTANCE -> 4
            RefreshState.INSTANCE -> 1
            IdleState.INSTANCE -> 3
            EmptyState.INSTANCE -> 6
            else -> {
                if (result is LoadingState) {
                    Logger2.debugWithTag("WidgetDataManager", "widget is NoAction, do not save to memory")
                }
                // Returning from inside the when skips the store below.
                return
            }
        }
        cachedResultHashes[widgetId] = hash
    }


    /**
     * Reads the widget temperature unit from the settings provider and returns a new map with the
     * same keys, where temperatures taken as Celsius are converted to that unit. An entry whose
     * value has the wrong type for its key is dropped by continue; unknown keys pass through
     * unchanged. Records are copied rather than edited, but normalizeConditions,
     * applyCurrentTemperature and the plume index assignment receive the input objects themselves.
     */
    suspend fun convertTemperatureUnits(
        context: Context,
        weatherInfoMap: Map<String, WeatherInfo?>
    ): Map<String, WeatherInfo?> {
        val unit = (EntryPointAccessors.fromApplication(context, AppComponentKey::class.java) as AppComponent)
            .getSettingsProvider().getWidgetTemperatureUnit(context)
        // LinkedHashMap keeps the input's key order in the result.
        val dataMap: LinkedHashMap<String, WeatherInfo?> = LinkedHashMap()
        temperatureUnit = unit
        for ((widgetKey, data) in weatherInfoMap) {
            when (widgetKey) {
                "currentconditions/v1/" -> {
                    val currentConditions = data as? CurrentConditions ?: continue
                    WeatherUtils.normalizeConditions(currentConditions)
                    dataMap[widgetKey] = currentConditions.copy(
                        realFeelTemperatureValue = SpeedUnitHelper.convertTemperature(
                            currentConditions.realFeelTemperatureValue,
                            MeasureUnit.CELSIUS,
                            unit
                        ),
                        temperature = SpeedUnitHelper.convertTemperature(
                            currentConditions.temperature,
                            MeasureUnit.CELSIUS,
                            unit
                        )
                    )
                }

                "forecasts/v1/daily/1day/" -> {
                    val forecasts1Day = data as? Forecasts1Day ?: continue
                    // Reads the unconverted current conditions from the input map rather than
                    // dataMap, so the Celsius value is used whatever order the keys arrive in.
                    val currentData = weatherInfoMap["currentconditions/v1/"] as? CurrentConditions
                    WeatherUtils.applyCurrentTemperature(currentData?.temperature, forecasts1Day)
                    dataMap[widgetKey] = forecasts1Day.copy(
                        temperatureMaxValue = SpeedUnitHelper.convertTemperature(
                            forecasts1Day.temperatureMaxValue,
                            MeasureUnit.CELSIUS,
                            unit
                        ),
                        temperatureMinValue = SpeedUnitHelper.convertTemperature(
                            forecasts1Day.temperatureMinValue,
                            MeasureUnit.CELSIUS,
                            unit
                        )
                    )
                }

                "forecasts/v1/daily/10day/" -> {
                    val forecasts = data as? Forecasts10Day ?: continue
                    // A null or empty list becomes null in the rebuilt Forecasts10Day; the
                    // headline is carried over as it is.
                    val convertedForecasts = forecasts.dailyForecasts?.takeIf { it.isNotEmpty() }?.map { forecast ->
                        forecast.copy(
                            temperatureMaxValue = SpeedUnitHelper.convertTemperature(
                                forecast.temperatureMaxValue,
                                MeasureUnit.CELSIUS,
                                unit
                            ),
                            temperatureMinValue = SpeedUnitHelper.convertTemperature(
                                forecast.temperatureMinValue,
                                MeasureUnit.CELSIUS,
                                unit
                            )
                        )
                    }
                    dataMap[widgetKey] = Forecasts10Day(
                        dailyForecasts = convertedForecasts,
                        headline = forecasts.headline
                    )
                }

                "forecasts/v1/hourly/12hour/" -> {
                    val hourlyForecasts = data as? Forecasts12Hour ?: continue
                    // Null hours stay null in the list, and each non-null hour also gets a display
                    // string formatted from its dateTime; a null or empty list is stored as null.
                    val convertedHours = hourlyForecasts.hourlyList?.takeIf { it.isNotEmpty() }?.map { hour ->
                        hour?.copy(
                            hourlyStr = context.formatDateTime(hour.dateTime),
                            temperatureValue = SpeedUnitHelper.convertTemperature(
                                hour.temperatureValue,
                                MeasureUnit.CELSIUS,
                                unit
                            )
                        )
                    }
                    dataMap[widgetKey] = Forecasts12Hour(convertedHours?.toMutableList())
                }

                "airquality/v2/currentconditions/" -> {
                    val airQuality = data as? CurrentAirQuality
                    // The index only overrides the air-quality value when debug logging and the
                    // plume flag are both on; a missing or wrong-typed value is stored as null
                    // under this key.
                    val plumeIndex =
                        if ( Logger2.debugEnabled && WeatherUtils.isPlumeEnabled) {
                            WeatherUtils.getPlumeLabsIndex()
                        } else {
                            null
                        }
                    plumeIndex?.let { index ->
                        airQuality?.overallPlumeLabsIndex = index
                    }
                    dataMap[widgetKey] = airQuality?.copy()
                }

                else -> {
                    // Keys with no temperatures are copied without conversion.
                    dataMap[widgetKey] = data
                }
            }
        }

        return dataMap
    }


    /**
     * Uses the cached geo location, falling back to the repository's base location, and fetches
     * current conditions only. A location without a key, or a null or empty response, gives
     * LoadingState; otherwise the converted data comes back as a NormalState.
     */
    suspend fun loadWeatherForLocation(
        weatherUseCase: WeatherUseCase,
        context: Context
    ): WidgetEvent {
        val geoLocation = LocationCache.getLocations("GEO_LOCATION_KEY") ?: weatherUseCase.geoCityRepository.getBaseLocationInfo()

        return geoLocation?.locationKey?.let { locationKey ->
            val currentConditions = weatherUseCase.requestDispatchers.fetchWidgetWeather(
                locationKey, listOf("currentconditions/v1/")
            )
            if (currentConditions.isNullOrEmpty()) {
                LoadingState.INSTANCE
            } else {
                val weatherData = convertTemperatureUnits(
                    context,
                    currentConditions
                )
                NormalState(geoLocation, weatherData)
            }
        } ?: run { LoadingState.INSTANCE }
    }




    suspend fun getWidgetFlow(
        context: Context,
        widgetId: Int,
        requestType: Int,
        isFirstShowCache: Boolean,
        ignoreExtraCacheTime: Boolean,
        isRefreshing: Boolean,
    ):WidgetDataFilterFlow {
        val weatherUseCase =
            (EntryPointAccessors.fromApplication(context, AppComponentKey::class.java) as AppComponent).getWeatherUseCase()
        // Used as the flag for an unchanged temperature unit; forcing a fetch is skipped only when
        // it is true.
        val isTemperatureUnitSame = WidgetRepository.getWidgetSecondary(context, widgetId)
        val widgetSetting: WidgetSettingBean = WidgetSettingManager.getWidgetSetting(context, widgetId)
        var isGeoType = widgetSetting.isGeoType()
        var locationKey = widgetSetting.getWidgetLocationKey()

        val permissionResult = ContextCompat.checkSelfPermission(
            context,
            android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        Logger2.debugWithTag(
            "WidgetDataManager",
            "getLocationAndGeoType widgetId: " + widgetId + ", locationKey: " + locationKey + ", isGeoType :" + isGeoType + ", permissionResult:" + permissionResult
        )

        if (!permissionResult && DeviceUtils.lduEnable) {
            // Demo devices without background location fall back to a fixed location
            if (TextUtils.isEmpty(locationKey) || locationKey == "328328") {
                widgetSetting.locationType = 1
                widgetSetting.specificLocationKey = "328328"
                // Saved to settings so later calls read the fixed key and location type directly.
                WidgetSettingManager.updateWidgetSettings(context, widgetSetting)
                locationKey = "328328"
                isGeoType = false
            }
        }

        Logger2.debugWithTag(
            "WidgetDataManager",
            "getWidgetData widgetId $widgetId, locationKey $locationKey, isGeoType $isGeoType, isFirstShowCache $isFirstShowCache, ignoreExtraCacheTime $ignoreExtraCacheTime, isWidgetTemperatureUnitSame $isTemperatureUnitSame"
        )
        // Geo-type widgets, and any widget without a key, use the located weather flow; otherwise
        // locationKey is non-empty, so the !! below holds.
        val weatherFlow = if (isGeoType || TextUtils.isEmpty(locationKey)) {
            // True unless the unit is unchanged and this is not a first cache show; e.g.
            // isTemperatureUnitSame true and isFirstShowCache false gives false, and each other
            // combination gives true.
            val forceFetch = if (isTemperatureUnitSame && !isFirstShowCache) {
                false
            } else {
                true
            }
            weatherUseCase.getWeatherFlow(
                isWidgetRequest = true,
                forceLocate = false,
                ignoreCache = forceFetch,
                isCheckBackPermission = true,
                ignoreExtraCacheTime = ignoreExtraCacheTime,
                requestMaps = getRequestPaths(requestType)
            )
        } else {
            // Same rule as the geo branch, here passed as forceRefresh for a fetch by key.
            val forceFetch = if (isTemperatureUnitSame && !isFirstShowCache) {
                false
            } else {
                true
            }

            weatherUseCase.getWeatherFlowByKey(
                locationKey = locationKey!!,
                requestMaps = getRequestPaths(requestType),
                forceRefresh = forceFetch,
                ignoreCache = ignoreExtraCacheTime,
            )
        }
        // The raw weather flow is wrapped first in WidgetDataSourceFlow, then in
        // WidgetDataFilterFlow, which also receives isRefreshing.
        val weatherDataFlow = WidgetDataSourceFlow(weatherFlow,context,widgetId,weatherUseCase)
        return WidgetDataFilterFlow(weatherDataFlow, context, widgetId,isRefreshing)
    }

}
