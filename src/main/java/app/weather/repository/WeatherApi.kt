/*
 * Loads one kind of weather data (dataType) for a location key and wraps it as RequestSuccess or
 * RequestFailure. With onlyIfCache a valid memory entry is returned at once; otherwise the remote
 * service is asked on the given dispatcher, and on failure the code falls back to the memory
 * entry, then the parser's stored data, then WeatherCache.cacheMap. Successful fetches and local
 * lookups are written back to LocationCache so later calls can hit memory.
 */
package app.weather.repository

import app.util.Logger2
import app.weather.cache.LocationCache
import app.weather.citydb.ApiResult
import app.weather.citydb.WeatherApiRepository
import app.weather.citydb.WeatherInfoParser
import app.weather.citydb.WeatherRequest
import com.taltato.weather.repositories.bean.WeatherInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import weather.migration.WeatherCache

abstract class WeatherApi(
    val dispatcher: CoroutineDispatcher,
    val remoteDataSource: WeatherInfoParser,
    val remoteService: WeatherApiRepository
) {

    /**
     * Asks the service with retry; only a success result is written to the memory cache and
     * returned, anything else gives null.
     */
    private suspend fun fetchRemote(
        locationKey: String,
        queryParams: Map<String, String>,
        dataType: String
    ): WeatherInfo? {
        val weatherFetchResult =
            remoteService.requestWithRetry(WeatherRequest(locationKey, queryParams))
        if (weatherFetchResult is ApiResult.Success) {
            LocationCache.putWeatherInfo(
                locationKey,
                dataType,
                weatherFetchResult.data as WeatherInfo?
            )
            return weatherFetchResult.data as WeatherInfo?
        } else {
            return null
        }
    }

    /**
     * 从服务器返回最新的天气数据，直接使用内存的缓存数据
     */
    suspend fun loadWeather(
        locationKey: String,
        ignoreExtraCacheTime: Boolean,
        ignoreExtraCacheLanguage: Boolean,
        queryParams: HashMap<String, String>,
        dataType: String,
        onlyIfCache: Boolean
    ): Any {
        // The memory entry is read before any fetch and reused as the fallback if the remote
        // request fails.
        val weatherCache =
            LocationCache.getWeatherInfo(dataType, ignoreExtraCacheTime, ignoreExtraCacheLanguage, locationKey)
        // A cache hit with onlyIfCache returns a RequestSuccess straight away, without switching to
        // the dispatcher. A miss with onlyIfCache never goes to the network and falls through to
        // the local lookups, which return a RequestFailure.
        if (onlyIfCache && weatherCache != null) {
            fun getCacheResult(cacheData: WeatherInfo): Any = RequestSuccess(cacheData)
            Logger2.debugWithTag(
                "BaseRepo",
                "locationKey $locationKey, dataType $dataType, memory cache is valid~"
            )
            return getCacheResult(weatherCache)
        }
        // 尝试使用服务器数据和本地缓存数据
        return withContext(dispatcher) {
            // 首先请求最新的服务器天气数据
            val remoteWeatherInfo = if (onlyIfCache) {
                null
            } else {
                fetchRemote(
                    locationKey,
                    queryParams,
                    dataType,
                )
            }
            if (null != remoteWeatherInfo) {
                return@withContext RequestSuccess(remoteWeatherInfo)
            } else {
                // A memory entry, when present, is used as is and the slower local sources are
                // skipped, so a failed fetch then returns RequestFailure(true, that entry).
                var cacheData = weatherCache
                // 没有最新的服务器天气数据，使用内存缓存或者本地缓存数据
                if (weatherCache == null) {
                    cacheData = remoteDataSource.fetchWeatherInfo(dataType, locationKey)
                    if (null == cacheData) {
                        // Last resort: the per-location map in WeatherCache, read only when it has
                        // entries.
                        val locationCaches = WeatherCache.cacheMap.get(locationKey)
                        cacheData =
                            if (locationCaches.isNullOrEmpty()) null else locationCaches[dataType]
                    }
                    // Whatever was found, null included, is stored in the memory cache under this
                    // key and dataType.
                    LocationCache.putWeatherInfo(locationKey, dataType, cacheData)
                }
                // 到本地查询天气数据结束
                Logger2.debugWithTag(
                    "BaseRepo",
                    "onlyIfCache $onlyIfCache, locationKey $locationKey, dataType $dataType, check local cache is valid ${cacheData != null}~"
                )
                // A failed remote fetch with nothing stored locally yields RequestFailure(false,
                // null).
                return@withContext RequestFailure(cacheData != null, cacheData)
            }
        }
    }

}
