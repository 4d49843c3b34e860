/*
 * Decides how to serve weather for the device's own position. Invoking it asks the location client
 * for a fix, reads the cached geo entry or the local default, and lets the repository's
 * prepareLocation end the request early. Otherwise it either requests the latest info when the
 * cached position can't be used as it is, or reports any location error and fetches weather for
 * the cached position after updating it for the language. All output goes through the caller's
 * FlowCollector, and the repository holds the shared logic.
 */
package app.weather.fetch

import a6.LocationError
import a6.LocationAvailable
import app.util.LocationPermissionChecker
import app.util.Logger2
import app.weather.cache.LocationCache
import com.taltato.weather.WeatherApplication
import kotlinx.coroutines.flow.FlowCollector

internal class GeoWeatherRequest(
    private val locationKeys: List<String>,
    private val loader: WeatherRepository,
    private val isCheckBackPermission: Boolean,
    private val ignoreExtraCacheTime: Boolean,
    private val isFirstShowCache: Boolean,
    private val forceLocate: Boolean,
    private val isWidgetRequest: Boolean,
) {
    suspend operator fun invoke(flow: FlowCollector<Any?>) {
        // With no keys, nothing is located, emitted or fetched.
        if (locationKeys.isEmpty()) return
        Logger2.debugWithTag(
            loader.logTag,
            "requestGeoWeather -> isCheckBackPermission $isCheckBackPermission, ignoreExtraCacheTime $ignoreExtraCacheTime, " +
                "isFirstShowCache $isFirstShowCache, forceLocate $forceLocate, isWidgetRequest $isWidgetRequest",
        )
        val result = loader.locationClient.requestLocation(
            isCheckBackPermission,
            loader.locationConfig.locationRequest,
        )
        // The cached geo entry comes first, and the local default is the fallback, which may still
        // be null.
        val lastGeoInfo = LocationCache.getLocation("GEO_LOCATION_KEY")
            ?: loader.geoCityRepository.localSource.defaultLocation()
        val isCanLocate = result is LocationAvailable

        // A true result means preparation has already handled this case, so nothing further runs.
        if (loader.prepareLocation(flow, lastGeoInfo, isCanLocate, result)) {
            Logger2.debugWithTag(
                loader.logTag,
                "no cache and has problems with the positioning settings, just return!",
            )
            return
        }

        // The cached position counts as valid only when a position exists and needRelocate reports
        // no need for this forceLocate value.
        val isGeoInfoValid = !loader.needRelocate(forceLocate) && lastGeoInfo != null
        // Cache alone is used when a position exists but there is either no fix or no location
        // permission.
        val justOnlyCache =
            !(isCanLocate && LocationPermissionChecker.checkLocatePermission(WeatherApplication.application!!)) &&
                lastGeoInfo != null
        Logger2.debugWithTag(
            loader.logTag,
            "checkLocatePermission isCanLocate $isCanLocate, justOnlyCache $justOnlyCache, isGeoInfoValid $isGeoInfoValid",
        )

        // For example, a null lastGeoInfo makes both flags false, so a missing position always
        // takes this branch.
        if (!isGeoInfoValid && !justOnlyCache) {
            loader.requestLatestInfo(
                flow,
                isWidgetRequest,
                lastGeoInfo,
                locationKeys,
                isFirstShowCache,
                ignoreExtraCacheTime,
                forceLocate,
            )
            return
        }

        // Cached data is being used despite a failed locate, so the error is emitted with a cache
        // status before the fetch.
        if (result is LocationError) {
            flow.emit(
                CacheStatusResult(
                    2,
                    true,
                    result.exception,
                ),
            )
        }

        // lastGeoInfo cannot be null here, because a null value returns from the branch above.
        val mergedGeoInfo = loader.updateGeoForLanguage(lastGeoInfo)
        Logger2.debugWithTag(loader.logTag, "Request the latest weather based on lastGeoInfo~")
        loader.fetchWeather(
            flow,
            isFirstShowCache,
            ignoreExtraCacheTime,
            mergedGeoInfo,
            locationKeys,
        )
    }
}
