/*
 * Runs a weather request with a fallback retry. The subclass's processResult is first called with
 * an API from createApi(apiType = false), and a Success is converted to FetchResult.Success. An
 * OtherError whose exception matches the online type and message lists leads to fetching an API
 * key and retrying. Each retry uses createApi(apiType = true) with that key.
 */
package app.weather.citydb

import android.text.TextUtils
import app.weather.api.AppConfigurator
import app.weather.api.OtherError
import app.weather.api.Success
import app.weather.citydb.ApiResult as FetchResult
import app.weather.api.WeatherApi
import com.taltato.weather.WeatherApplication
import com.taltato.weather.net.ApiResult
import com.taltato.weather.net.HttpsUtils
import com.taltato.weather.ossupport.onlineconfig.NetWorkExceptionConfig
import com.taltato.weather.ossupport.onlineconfig.OnLineConfigUtils
import converter.ApiInfoToBeanConvert
import dagger.hilt.EntryPoints
import app.entrypoint.TrackerEntryPoint
import java.net.SocketTimeoutException
import util.DebugUtils
import app.util.Logger2

abstract class WeatherApiRepository(
    val apiInfoToBeanConvert: ApiInfoToBeanConvert
) {
    abstract suspend fun processResult(
        api: WeatherApi,
        requestParams: WeatherRequest
    ): ApiResult<*>

    /**
     * Any other non-Success result leaves apiKey null, so the retry loop is skipped and Failure is
     * returned.
     */
    suspend fun requestWithRetry(requestParams: WeatherRequest): FetchResult {
        val aqiResult: ApiResult<*> =
            processResult(api = AppConfigurator.createApi(apiType = false), requestParams = requestParams)
        if (aqiResult is Success) {
            return FetchResult.Success(apiInfoToBeanConvert.convert(rawJsonObject = aqiResult.apiInfo))
        }

        var apiKey: String? = null
        if (aqiResult is OtherError) {
            val throwable: Throwable = aqiResult.throwable
            // In debug builds, failures that are not timeouts and have a non-empty message are
            // sent to the event tracker.
            if (DebugUtils.isDebug(
                    context = WeatherApplication.application!!
                ) &&
                throwable !is SocketTimeoutException &&
                TextUtils.isEmpty(throwable.message).not()
            ) {
                EntryPoints.get(WeatherApplication.application!!, TrackerEntryPoint::class.java)
                    .eventTracker()
                    .logRequestFailure(errMsg = throwable.message!!)
            }
            val requestExceptionConfig: NetWorkExceptionConfig? =
                OnLineConfigUtils.getSocketExceptionMsgConfig()
            val causeMsgList: List<String>? =
                requestExceptionConfig?.causeMsgArr?.map { it.lowercase() }
            val causeTypeList: List<String>? =
                requestExceptionConfig?.causeTypeArr?.map { it.lowercase() }
            val throwableMsg: String = throwable.toString().lowercase()
            val throwableCauseMsg: String? = throwable.message?.lowercase()
            // Matching is a case-insensitive substring check. Types are matched against
            // throwable.toString() and messages against throwable.message. For example, a type
            // entry "SocketException" matches "java.net.SocketException: Connection reset",
            // because its lowercase form contains "socketexception". A null config makes both
            // checks false.
            val causeTypeContain: Boolean =
                causeTypeList?.find { throwableMsg.contains(other = it) } != null
            val causeMsgContain: Boolean =
                causeMsgList?.find { throwableCauseMsg?.contains(other = it) == true } != null
            // Only a configured exception type with a configured message is retried
            if (causeTypeContain && causeMsgContain) {
                // If fetchApiKey returns null or empty, the loop does not run and the method
                // returns Failure.
                apiKey = HttpsUtils.fetchApiKey()
            } else {
                return FetchResult.Failure
            }
        }

        // Retry up to three times with the fetched API key
        var tryCount = 0
        // At most three attempts, stopping at the first Success. Each attempt copies the query
        // map, sets "apikey" on the copy, and assigns it back, so requestParams still holds the
        // key afterwards.
        while (tryCount < 3 && !apiKey.isNullOrEmpty()) {
            Logger2.debug("Connection reset is occur, retry connect again~")
            tryCount++
            requestParams.query =
                requestParams.query.toMutableMap().apply { this["apikey"] = apiKey }
            val processResult: ApiResult<*> =
                processResult(api = AppConfigurator.createApi(apiType = true), requestParams = requestParams)
            if (processResult is Success) {
                return FetchResult.Success(apiInfoToBeanConvert.convert(rawJsonObject = processResult.apiInfo))
            }
        }
        // Reached when every retry failed or when no key was available.
        return FetchResult.Failure
    }
}
