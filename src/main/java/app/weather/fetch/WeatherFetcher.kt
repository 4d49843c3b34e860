/*
 * Starts one coroutine per recognised weather endpoint tag, and each one calls the matching
 * repository's loadWeather with the area code and cache flags. The resulting Deferreds are
 * collected in a map keyed by tag. fetchWeather and fetchWidgetWeather both go through
 * startFetches, await every Deferred and turn each outcome into data or null. Any null makes the
 * whole fetch fail: fetchWeather then builds an ErrorResult whose code and text depend on prior
 * data and network state, while fetchWidgetWeather returns null.
 */
package app.weather.fetch

import android.text.TextUtils
import app.util.NetworkUtils
import app.weather.api.CoroutineScopes
import app.weather.repository.AirQualityRepository
import app.weather.repository.AlertsRepository
import app.weather.repository.CurrentConditionRepository
import app.weather.repository.Forecasts10DayRepository
import app.weather.repository.Forecasts12HourRepository
import app.weather.repository.Forecasts1DayRepository
import app.weather.repository.RequestFailure
import app.weather.repository.RequestSuccess
import com.taltato.weather.R
import com.taltato.weather.WeatherApplication
import com.taltato.weather.repositories.bean.WeatherInfo
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class WeatherFetcher(
    val currentConditionRepository: CurrentConditionRepository,
    val alertsRepository: AlertsRepository,
    val airQualityRepository: AirQualityRepository,
    val forecasts1DayRepository: Forecasts1DayRepository,
    val forecasts10DayRepository: Forecasts10DayRepository,
    val forecasts12HourRepository: Forecasts12HourRepository
) {

    /**
     * 构造错误结果
     */
    private fun errorResult(isOnline: Boolean): FetchResult {
        // When isOnline is false the result is always code 4 with the no-connection widget text.
        // When it is true the code is 5 and the message is picked by a live network check, so the
        // same call can give different text as connectivity changes.
        return if (isOnline) {
            // The application singleton is force-unwrapped here and in the branches below, so
            // calling this before it is set throws NullPointerException.
            val hasNetWork = NetworkUtils.isNetworkAvailable(WeatherApplication.application!!)
            val errorText = if (hasNetWork) {
                WeatherApplication.application!!.resources.getString(R.string.mainpage_error_toast2)
            } else {
                WeatherApplication.application!!.resources.getString(R.string.mainpage_error_toast1)
            }
            ErrorResult(5, errorText)
        } else {
            ErrorResult(4, WeatherApplication.application!!.resources.getString(R.string.weather_widget_no_connection))
        }
    }

    /**
     * 设置数据请求并开始获取数据
     */
    fun startFetches(
        tagList: List<String>,
        areaCode: String,
        ignoreExtraCacheTime: Boolean,
        ignoreExtraCacheLanguage: Boolean,
        onlyIfCache: Boolean,
    ): HashMap<String, Deferred<Any?>> {
        // Keyed by tag, so a tag repeated in tagList launches a second request whose Deferred
        // replaces the first entry. Tags matching none of the six paths below add nothing.
        val deferredList = HashMap<String, Deferred<Any?>>()

        tagList.forEach { requestTag ->

            if (requestTag == "currentconditions/v1/") {
                // async starts each request as soon as it is created, so all requests run
                // concurrently before anything is awaited. Each one builds its own fresh query map
                // holding details=true.
                val currentReq = CoroutineScopes.globalScope.async {
                    val queryParams =
                        HashMap<String, String>(4).apply { put("details", "true") }
                    currentConditionRepository.loadWeather(areaCode, ignoreExtraCacheTime, ignoreExtraCacheLanguage,
                        queryParams, requestTag, onlyIfCache)
                }
                deferredList[requestTag] = currentReq
            }

            if (requestTag == "forecasts/v1/daily/1day/") {
                val daily1Req = CoroutineScopes.globalScope.async {
                    val queryParams =
                        HashMap<String, String>(4).apply { put("details", "true") }
                    forecasts1DayRepository.loadWeather(areaCode, ignoreExtraCacheTime, ignoreExtraCacheLanguage,
                        queryParams, requestTag, onlyIfCache)
                }

                deferredList[requestTag] = daily1Req
            }


            if (requestTag == "alerts/v1/") {
                val alertsReq = CoroutineScopes.globalScope.async {
                    val queryParams =
                        HashMap<String, String>(4).apply { put("details", "true") }
                    alertsRepository.loadWeather(areaCode, ignoreExtraCacheTime, ignoreExtraCacheLanguage,
                        queryParams, requestTag, onlyIfCache)
                }
                deferredList[requestTag] = alertsReq
            }


            if (requestTag == "airquality/v2/currentconditions/") {
                val airReq = CoroutineScopes.globalScope.async {
                    val queryParams =
                        HashMap<String, String>(4).apply { put("details", "true") }
                    airQualityRepository.loadWeather(areaCode, ignoreExtraCacheTime, ignoreExtraCacheLanguage,
                        queryParams, requestTag, onlyIfCache)
                }
                deferredList[requestTag] = airReq
            }

            if (requestTag == "forecasts/v1/daily/10day/") {
                val daily10Req = CoroutineScopes.globalScope.async {
                    val queryParams =
                        HashMap<String, String>(4).apply { put("details", "true") }
                    forecasts10DayRepository.loadWeather(areaCode, ignoreExtraCacheTime, ignoreExtraCacheLanguage,
                        queryParams, requestTag, onlyIfCache)
                }
                deferredList[requestTag] = daily10Req
            }

            if (requestTag == "forecasts/v1/hourly/12hour/") {
                val hour12Req = CoroutineScopes.globalScope.async {
                    val queryParams =
                        HashMap<String, String>(4).apply { put("details", "true") }
                    forecasts12HourRepository.loadWeather(areaCode, ignoreExtraCacheTime, ignoreExtraCacheLanguage,
                        queryParams, requestTag, onlyIfCache)
                }
                deferredList[requestTag] = hour12Req
            }
        }

        // May be empty when no tag matched. fetchWeather then finds no nulls and returns a
        // MapResult over an empty map.
        return deferredList
    }

    /**
     * 获取天气数据并返回结果
     */

    suspend fun fetchWeather(
        areaCode: String?,
        ignoreExtraCacheTime: Boolean,
        tagList: List<String>,
        prewInfoMap: Map<String, WeatherInfo?>?
    ): FetchResult {
        // 首先校验 areaCode 和 tagList
        if (TextUtils.isEmpty(areaCode)) return errorResult(false)
        // Both invalid-input checks use errorResult(false), giving code 4 whatever the network
        // state.
        if (tagList.isEmpty()) return errorResult(false)

        // 开始为每个标签对应的数据获取任务启动异步协程
        val fetchTasks = startFetches(tagList, areaCode!!, ignoreExtraCacheTime, false, false)

        // 等待所有异步任务完成，并收集它们的结果，使用标签作为键
        val fetchResultsMap = fetchTasks.mapValues { entry ->
            when (val result = entry.value.await()) {
                is RequestSuccess -> result.data
                else -> null
            }
        }

        // 检查是否有任何请求失败，如果有失败的请求，则返回错误
        val failedRequests = fetchResultsMap.filterValues { it == null }
        // Example: with tags for current conditions and the 10-day forecast where only the
        // forecast fails, one value is null and the whole fetch errors. With a non-empty
        // prewInfoMap the error is code 5, and its text follows the network check in errorResult.
        if (failedRequests.isNotEmpty()) {
            // 没有之前的信息时返回无连接错误；否则根据网络状态返回错误
            return if (prewInfoMap == null || prewInfoMap.isEmpty()) {
                errorResult(false)
            } else {
                errorResult(true)
            }
        }

        // 如果所有请求成功，返回获取到的结果
        return MapResult(fetchResultsMap)
    }


    /**
     * 获取天气数据并返回结果
     */
    suspend fun fetchWidgetWeather(
        areaCode: String?,
        tagList: List<String>
    ): Map<String, WeatherInfo?>? {
        if (TextUtils.isEmpty(areaCode)) {
            return null
        }
        if (tagList.isEmpty()) {
            return null
        }

        // Widget fetches read the cache alone (onlyIfCache), past its expiry and in any language.
        val task = startFetches(tagList, areaCode!!, false, true, true)

        // Unlike fetchWeather, a RequestFailure still yields data when isAvailable is set. That
        // data is taken with !!, so a failure flagged available but holding null data throws. Any
        // other outcome maps to null.
        val data = task.mapValues {
            when (val result = it.value.await()) {
                is RequestSuccess -> result.data
                is RequestFailure -> if (result.isAvailable) result.data!! else null
                else -> null
            }
        }

        val hasErrorRequest = data.filterValues {
            it == null
        }.isNotEmpty()
        // A single missing tag discards all the other results and returns null, so the widget
        // never receives partial data.
        if (hasErrorRequest) {
            return null
        }

        // Every tag in the map here has non-null data, though values are still typed as nullable
        // WeatherInfo.
        return data
    }
}
