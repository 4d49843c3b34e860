/*
 * Produces streams of weather states on Dispatchers.IO, either for the located city or for a saved
 * city given by key. getWeatherFlow loads the stored located city and looks its name up again if
 * the language changed. It relocates when the city is 30 minutes old or relocation is forced, runs
 * a location check, and then stops with a status, relocates through requestLatestInfo, or goes
 * straight to fetchWeather. fetchWeather is the common end of every stream: it may emit stored
 * data first, reports a missing network, fetches through requestDispatchers, notifies the lock
 * screen on changed current conditions, and emits the new data or an error. Collectors receive
 * status codes, errors and WeatherResponse values as Any, in the order they are emitted.
 */
package app.weather.fetch

import android.location.Location
import android.location.LocationManager
import app.location.LocationAvailable
import app.location.LocationCheck
import app.location.LocationError
import app.location.LocationFetchTask
import app.location.LocationProvider
import app.location.LocationResult
import app.location.Pending
import app.location.Timeout
import app.location.Unavailable
import app.lockscreen.LockScreenNotifier
import app.weather.cache.LocationCache
import app.weather.repository.CityInfoRepository
import app.weather.repository.GeoCityRepository
import app.util.Logger2
import app.util.NetworkUtils
import app.settings.SettingsRepository
import com.taltato.weather.R
import com.taltato.weather.WeatherApplication
import com.taltato.weather.repositories.bean.Locations
import com.taltato.weather.repositories.bean.WeatherInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import java.util.Base64

/**
 * Holds no mutable state of its own, so every call reads fresh location and settings data. All
 * weather goes through requestDispatchers: fetchWidgetWeather returns stored data for a location
 * key and an endpoint list, and fetchWeather makes a network request that also receives the cached
 * map.
 */
class WeatherUseCase(
    private val locationCheck: LocationCheck,
    private val locationProvider: LocationProvider,
    val geoCityRepository: GeoCityRepository,
    val specificCityRepository: CityInfoRepository,
    private val settingsRepository: SettingsRepository,
    val requestDispatchers: WeatherFetcher
) {

    /**
     * Tag passed to every Logger2 call in this class.
     */
    val logTag = "WeatherUseCase"

    /**
     * Emits the status for the location check result.
     *
     * Returns false when nothing was emitted because the last geo info or the network can still be used.
     */
    private suspend fun FlowCollector<Any>.prepareLocation(
        lastGeoInfo: Locations?,
        forceLocate: Boolean = false,
        result: LocationResult
    ): Boolean {
        // A granted check always leads to relocation, even when a previous city exists; it emits no
        // status (every collector reads a CacheStatusResult as a location error).
        if (result is LocationAvailable) {
            return true
        }
        // Without a stored city and without forcing, there is nothing to fall back on, so each
        // failed check ends the flow with a status: 2 carries the API exception, 3 covers a
        // timeout or a pending check, and 1 covers an unavailable location.
        if (lastGeoInfo == null && !forceLocate) {
            Logger2.debugWithTag(
                logTag,
                "no lastGeoInfo, and locate settings is fails~"
            )
            if (result is LocationError) {
                emit(CacheStatusResult(2, false, result.apiException))
                return true
            }
            if (result is Timeout || result is Pending) {
                emit(CacheStatusResult(3, false, null))
                return true
            }
            if (result is Unavailable) {
                emit(CacheStatusResult(1, false, null))
                return true
            }
        }
        // With a stored city the caller goes on to fetchWeather for that city, showing its cache
        // and fetching by its key.
        if (lastGeoInfo != null) {
            return false
        }
        // Reached only without a stored city, either with forceLocate set or when the result
        // matched none of the checks above; with a network the caller still fetches, otherwise
        // error state 4 ends the flow.
        if (NetworkUtils.isNetworkAvailable(WeatherApplication.application!!)) {
            return false
        }
        emit(
            WeatherErrorResult(
                4,
                WeatherApplication.application!!.resources
                    .getString(R.string.weather_widget_no_connection)
            )
        )
        return true
    }

    private suspend fun needRelocate(
        forceLocate: Boolean = false
    ): Boolean {
        val currentTime = System.currentTimeMillis()
        // A missing update time becomes -1, so the difference is now plus 1 ms, which always
        // passes the threshold and relocates a city that was never located. Example: saved at
        // 10:00 and checked at 10:20 gives 1,200,000 ms, below 1,800,000, so only forceLocate
        // causes relocation.
        val lastGeoUpdateTime = settingsRepository.getLastGeoUpdateTime()
        // geo info older than 30 minutes is located again
        val isGeoInValid = currentTime - (lastGeoUpdateTime ?: -1L) >= 1800000L
        Logger2.debugWithTag(
            logTag,
            "check locate condition: forceLocate $forceLocate, isGeoInValid $isGeoInValid"
        )

        return forceLocate || isGeoInValid
    }

    /**
     * Returns the given city unchanged unless the language setting changed and the city has
     * coordinates. In that case it rebuilds a Location from the stored latitude, longitude and
     * lastUpdateTime and asks geoCityRepository for the city again with the flag set, keeping the
     * old entry when that lookup returns null.
     */
    private suspend fun updateGeoForLanguage(locations: Locations?): Locations? {
        var locationResult = locations
        val languageChanged = settingsRepository.languageChanged()
        if (languageChanged && locations?.longitude != null && locations.latitude != null) {
            val location = Location(LocationManager.GPS_PROVIDER)
            location.apply {
                this.latitude = locations.latitude!!
                this.longitude = locations.longitude!!
                this.time = locations.lastUpdateTime!!
            }
            Logger2.debugWithTag(
                logTag, "The language has changed and requested geoCityInfo again.~"
            )
            geoCityRepository.getGeoCity(location, true)?.let { geoCityInfo ->
                locationResult = geoCityInfo
            }
        }
        return locationResult
    }

    /**
     * Relocates, resolves the new position to a city and fetches weather for it.
     */
    private suspend fun FlowCollector<Any>.requestLatestInfo(
        forceLocate: Boolean = false,
        lastGeoInfo: Locations?,
        requestMaps: List<String>,
        ignoreExtraCacheTime: Boolean,
        ignoreCache: Boolean,
        isCheckBackPermission: Boolean = false
    ) {
        Logger2.debugWithTag(logTag, "Reposition, request the latest positioning city~")
        var isGeoInValid = false

        // Only a forced relocation with a stored city shows that city's cache early, and only when
        // ignoreExtraCacheTime is set; isGeoInValid then records whether a cache was found and
        // emitted. Every other path emits NetworkErrorResult(8) before locating.
        if (forceLocate && lastGeoInfo != null) {
            if (ignoreExtraCacheTime) {
                isGeoInValid = showLastGeoCache(true, lastGeoInfo, requestMaps) != null
            }
        } else {
            emit(NetworkErrorResult(8))
        }

        // isCheckBackPermission is passed straight to the provider. If geocoding returns no city,
        // the stored city is kept, so a failed lookup still fetches for the last known place.
        val specificLocation = locationProvider.getLocation(isCheckBackPermission)

        val locationResult =
            geoCityRepository.getGeoCity(specificLocation, settingsRepository.languageChanged())
                ?: lastGeoInfo

        // Coordinates reach the log only as Base64 text.
        Logger2.debugWithTag(
            logTag,
            "requestLatestInfo for geo locationKey ${locationResult?.locationKey}," +
                    " city ${locationResult?.city}," +
                    " location ${
                        Base64.getEncoder()
                            .encodeToString("latitude ${locationResult?.latitude}, longitude ${locationResult?.longitude}".toByteArray())
                    }"
        )
        // When the stored city's cache was already emitted, ignoreExtraCacheTime is turned off
        // here. fetchWeather then does not emit that cache again and always emits the network
        // result, even if it equals the cache. Example: forced with the flag true and a cache
        // found gives false; with no cache found the flag stays true.
        fetchWeather(
            ignoreExtraCacheTime = ignoreExtraCacheTime && !isGeoInValid,
            ignoreCache = ignoreCache,
            lastGeoInfo = locationResult,
            requestMaps = requestMaps
        )
    }

    /**
     * Asks for a single endpoint and picks it out of the returned map; returns null when the map
     * or that entry is missing.
     */
    private suspend fun getLocalCache(requestKey: String, locationKey: String): WeatherInfo? {
        val localResult = requestDispatchers.fetchWidgetWeather(
            locationKey,
            listOf(requestKey)
        )
        return localResult?.get(requestKey)
    }

    /**
     * Notifies the lock screen quick look when the fetched current conditions differ from the local cache.
     */
    private suspend fun notifyLockScreenIfChanged(geoInfo: Locations?, result: FetchResult) {
        if (result is ErrorResult) {
            return
        }
        val data = (result as? MapResult)?.map
        if (data == null || data.isEmpty()) {
            return
        }
        // Only the current-conditions entry matters; a result where that entry is absent or null
        // notifies nothing.
        val currentCondition = data["currentconditions/v1/"] ?: return
        // The fresh entry is compared with the stored data for the same city, and a null or empty
        // local map counts as a change.
        val localResult = requestDispatchers.fetchWidgetWeather(
            geoInfo?.locationKey,
            listOf("currentconditions/v1/")
        )
        if (localResult == null || localResult.isEmpty()) {
            Logger2.debugWithTag(
                logTag,
                "If the request is successful and no local cache, then notify the lock screen quick look to get weather data."
            )
            LockScreenNotifier.notify(WeatherApplication.application!!)
            return
        }
        // Compared with !=, so the outcome depends on WeatherInfo's equals.
        if (currentCondition != localResult["currentconditions/v1/"]) {
            Logger2.debugWithTag(
                logTag,
                "The network request is successful, and has local cache. It is found that the data is inconsistent, so the lock screen quick look is notified to obtain weather data."
            )
            LockScreenNotifier.notify(WeatherApplication.application!!)
        }
    }



    /**
     * Always reads the stored data for the city's key, passing a null key when there is no city,
     * and returns it. It emits that data as a WeatherResponse only when forceLocate is true and
     * both the city and the cache exist. Callers use the returned map to choose later messages and
     * to compare it with network data.
     */
    private suspend fun FlowCollector<Any>.showLastGeoCache(
        forceLocate: Boolean = false,
        lastGeoInfo: Locations?,
        requestMaps: List<String>
    ): Map<String, WeatherInfo?>? {
        val cache = requestDispatchers.fetchWidgetWeather(
            lastGeoInfo?.locationKey,
            requestMaps
        )

        if (!forceLocate || lastGeoInfo == null || cache == null) {
            return cache
        }
        emit(WeatherResponse(lastGeoInfo, cache))
        Logger2.debugWithTag(
            logTag, "show last geo ${lastGeoInfo.city} weather cache first~"
        )
        return cache
    }


    /**
     * Cold flow: nothing runs until it is collected, and each collection repeats the whole
     * sequence on Dispatchers.IO.
     */
    fun getWeatherFlow(
        isWidgetRequest: Boolean,
        forceLocate: Boolean = false,
        ignoreCache: Boolean,
        isCheckBackPermission: Boolean = false,
        ignoreExtraCacheTime: Boolean = false,
        requestMaps: List<String>
    ): Flow<Any> {
        return flow<Any> {
            // This city is the fallback during relocation and the city fetched when no relocation
            // is needed.
            val lastGeoInfo = updateGeoForLanguage(geoCityRepository.getBaseLocationInfo())
            if (needRelocate(forceLocate)) {
                // The location check runs only when relocation is due, so a city located within
                // the last 30 minutes skips it.
                val locationResult = LocationFetchTask(isCheckBackPermission, locationCheck, null).run()
                // True means prepareLocation either emitted an ending status or found the location
                // available; false falls through to the stored city.
                if (prepareLocation(lastGeoInfo, forceLocate, locationResult)) {
                    // Only a location that can be had is relocated; after an error, denial or
                    // unavailability status the flow ends there.
                    if (locationResult !is LocationAvailable) return@flow
                    requestLatestInfo(
                        forceLocate = forceLocate,
                        lastGeoInfo = lastGeoInfo,
                        requestMaps = requestMaps,
                        ignoreExtraCacheTime = ignoreExtraCacheTime,
                        ignoreCache = ignoreCache,
                        isCheckBackPermission = isCheckBackPermission
                    )
                    return@flow
                }
            }
            // Reached when relocation is not due or prepareLocation returned false; lastGeoInfo is
            // the stored city or null.
            fetchWeather(
                ignoreExtraCacheTime = ignoreExtraCacheTime,
                ignoreCache = ignoreCache,
                lastGeoInfo = lastGeoInfo,
                requestMaps = requestMaps
            )
        }.flowOn(Dispatchers.IO)
    }

    fun getWeatherFlowByKey(
        locationKey: String,
        requestMaps: List<String>,
        forceRefresh: Boolean, ignoreCache: Boolean
    ): Flow<Any> {
        return flow<Any> {
            // The saved city from the memory cache, else from the server, then its weather.
            val locationInfo = LocationCache.getLocations(locationKey)
                ?: specificCityRepository.requestSpecificCityInfo(locationKey)
            // Arguments are positional: ignoreCache fills fetchWeather's ignoreExtraCacheTime and
            // forceRefresh fills its ignoreCache. Here ignoreCache therefore decides whether the
            // cache is emitted first and whether an unchanged network result is dropped.
            fetchWeather(ignoreCache, forceRefresh, locationInfo, requestMaps)
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Emission order: an optional cache WeatherResponse, then either a no-network error and stop,
     * or NetworkErrorResult(6) when there is no cache, then the network fetch,
     * NetworkErrorResult(7), and finally the new data or the error.
     */
    private suspend fun FlowCollector<Any>.fetchWeather(
        ignoreExtraCacheTime: Boolean,
        ignoreCache: Boolean,
        lastGeoInfo: Locations?,
        requestMaps: List<String>
    ) {
        // 1. show last cache first
        val cacheResult = showLastGeoCache(
            ignoreExtraCacheTime, lastGeoInfo, requestMaps
        )

        // Without a network no request is made: state 4 when nothing is cached to show, state 5
        // when cached data exists.
        if (!NetworkUtils.isNetworkAvailable(WeatherApplication.application!!)) {
            if (cacheResult == null || cacheResult.isEmpty()) {
                emit(
                    WeatherErrorResult(
                        4,
                        WeatherApplication.application!!.resources
                            .getString(R.string.weather_widget_no_connection)
                    )
                )
            } else {
                emit(
                    WeatherErrorResult(
                        5,
                        WeatherApplication.application!!.resources
                            .getString(R.string.mainpage_error_toast1)
                    )
                )
            }
            Logger2.debugWithTag(logTag, "no network, return no network info~")
            return
        }
        if (cacheResult == null || cacheResult.isEmpty()) {
            emit(NetworkErrorResult(6))
        }

        // 2. fetch weather
        val result = requestDispatchers.fetchWeather(
            lastGeoInfo?.locationKey,
            ignoreCache,
            requestMaps,
            cacheResult
        )
        // Emitted after every network attempt, whether it succeeds or fails, and before the result
        // itself.
        emit(NetworkErrorResult(7))
        // Runs before the result is emitted; it returns at once for error results.
        notifyLockScreenIfChanged(lastGeoInfo, result)

        val weatherResult = when (result) {
            is MapResult -> {
                // When the cache was shown first, an identical network map is dropped so the
                // collector does not get the same data twice; a different map is emitted as a
                // second update.
                if (ignoreExtraCacheTime && cacheResult != null) {
                    if (result.map != cacheResult) {
                        Logger2.debugWithTag(
                            logTag,
                            "getWeatherResult: cache data is inconsistent with the network data. It may be the second update of the data."
                        )
                        WeatherResponse(lastGeoInfo!!, result.map)
                    } else {
                        Logger2.debugWithTag(
                            logTag,
                            "getWeatherResult: cache data is consistent with the network data, do not emit~"
                        )
                        null
                    }
                } else {
                    Logger2.debugWithTag(logTag, "getWeatherResult: Only return the latest data")
                    // A successful result needs a non-null lastGeoInfo, because WeatherResponse is
                    // built with the city.
                    WeatherResponse(lastGeoInfo!!, result.map)
                }
            }

            is ErrorResult -> {
                Logger2.debugWithTag(logTag, "getWeatherResult: fails~")
                // Network failures keep the fetcher's own state code and message.
                WeatherErrorResult(result.state, result.message)
            }

            else -> null
        }
        if (weatherResult != null) {
            emit(weatherResult)
        }
    }

    /**
     * Loads the located city's weather for the main screen: all six endpoints, relocating and
     * skipping the caches when forced; the cache is shown first unless the refresh is silent.
     */
    suspend fun loadLocatedWeather(
        isFromNotification: Boolean,
        force: Boolean,
        silent: Boolean,
        onResult: (WeatherResult) -> Unit
    ) {
        // force both relocates and sets ignoreCache, and a start from a notification turns on
        // isCheckBackPermission. A silent refresh passes ignoreExtraCacheTime as false, so no
        // cache is emitted first and every network result is delivered. Each emitted value is cast
        // to WeatherResult before onResult receives it.
        getWeatherFlow(
            isWidgetRequest = false,
            forceLocate = force,
            ignoreCache = force,
            isCheckBackPermission = isFromNotification,
            ignoreExtraCacheTime = !silent,
            requestMaps = ALL_WEATHER_TAGS
        ).collect { onResult(it as WeatherResult) }
    }

    /**
     * True when the app may not read the location and the user refused it the last time the app
     * asked (the answer the search's "use current location" stores): the main screen then sends
     * the user to the app's settings instead of opening the search again.
     */
    suspend fun isLocationDenied(): Boolean =
        !locationCheck.hasLocationPermission() && settingsRepository.getLocationSystemDialogState() == 2

    /** One endpoint's stored data for a city (memory or disk cache), without the server. */
    suspend fun fetchWeatherInfo(dataType: String, locationKey: String?): WeatherInfo? =
        locationKey?.let { getLocalCache(dataType, it) }

    /** The given endpoints of the located city from the server; null when any of them fails. */
    suspend fun getWeather(requestMaps: List<String>): WeatherResponse? {
        // Requires a stored located city; the !! throws when there is none.
        val city = geoCityRepository.getBaseLocationInfo()!!
        // ignoreCache is false and no cached map is passed. An ErrorResult or any other non-map
        // result gives null.
        val result = requestDispatchers.fetchWeather(city.locationKey, false, requestMaps, null)
        return (result as? MapResult)?.let { WeatherResponse(city, it.map) }
    }

    /**
     * Marks a saved city used again (or drops it when it was pending deletion), unless it is the
     * located city.
     */
    suspend fun updateCityInfo(locationKey: String) {
        // Runs the update action on the IO dispatcher and suspends the caller until it finishes.
        withContext(Dispatchers.IO) {
            UpdateCityInfoAction(this@WeatherUseCase, locationKey, null).invokeSuspend(Unit)
        }
    }

    /**
     * The tag strings serve both as request endpoints and as keys of the result maps;
     * notifyLockScreenIfChanged looks up the current-conditions tag by its literal string.
     */
    companion object {
        /** The six weather endpoints the main screen shows. */
        val ALL_WEATHER_TAGS = listOf(
            "currentconditions/v1/", "forecasts/v1/daily/1day/", "alerts/v1/",
            "airquality/v2/currentconditions/", "forecasts/v1/daily/10day/", "forecasts/v1/hourly/12hour/"
        )
    }
}
