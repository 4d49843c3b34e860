package app.weather.citydb

import app.weather.api.WeatherApi
import com.taltato.weather.net.ApiResult
import converter.ApiInfoToBeanConvert
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// One WeatherApiRepository a server endpoint: the call that requestWithRetry makes, on the primary
// or the backup server's API. WeatherApi is a Java interface, so its suspend calls are made with
// this coroutine's continuation.

/** Requests current conditions. */
class CurrentConditionsApi(convert: ApiInfoToBeanConvert) : WeatherApiRepository(convert) {
    /**
     * The call either returns a value at once or returns COROUTINE_SUSPENDED and resumes the
     * continuation later.
     */
    override suspend fun processResult(api: WeatherApi, requestParams: WeatherRequest): ApiResult<*> =
        suspendCoroutineUninterceptedOrReturn { api.getCurrentConditions(requestParams.locationKey, requestParams.query, it) }
}

/** Requests alerts. */
class AlertsApi(convert: ApiInfoToBeanConvert) : WeatherApiRepository(convert) {
    /**
     * Same pattern as above; the result stays ApiResult<*> and the caller converts it.
     */
    override suspend fun processResult(api: WeatherApi, requestParams: WeatherRequest): ApiResult<*> =
        suspendCoroutineUninterceptedOrReturn { api.getAlerts(requestParams.locationKey, requestParams.query, it) }
}

/** Requests air quality. */
class AirQualityApi(convert: ApiInfoToBeanConvert) : WeatherApiRepository(convert) {
    override suspend fun processResult(api: WeatherApi, requestParams: WeatherRequest): ApiResult<*> =
        suspendCoroutineUninterceptedOrReturn { api.getCurrentAirQuality(requestParams.locationKey, requestParams.query, it) }
}

/** Requests 1-day forecast. */
class Forecasts1DayApi(convert: ApiInfoToBeanConvert) : WeatherApiRepository(convert) {
    override suspend fun processResult(api: WeatherApi, requestParams: WeatherRequest): ApiResult<*> =
        suspendCoroutineUninterceptedOrReturn { api.getForecast1Day(requestParams.locationKey, requestParams.query, it) }
}

/** Requests 10-day forecast. */
class Forecasts10DayApi(convert: ApiInfoToBeanConvert) : WeatherApiRepository(convert) {
    override suspend fun processResult(api: WeatherApi, requestParams: WeatherRequest): ApiResult<*> =
        suspendCoroutineUninterceptedOrReturn { api.getForecast10Day(requestParams.locationKey, requestParams.query, it) }
}

/** Requests 12-hour forecast. */
class Forecasts12HourApi(convert: ApiInfoToBeanConvert) : WeatherApiRepository(convert) {
    override suspend fun processResult(api: WeatherApi, requestParams: WeatherRequest): ApiResult<*> =
        suspendCoroutineUninterceptedOrReturn { api.getForecast12Hour(requestParams.locationKey, requestParams.query, it) }
}

/** Requests one saved city by its key. */
class CityInfoApi(convert: ApiInfoToBeanConvert) : WeatherApiRepository(convert) {
    /**
     * Passes both the location key and the query.
     */
    override suspend fun processResult(api: WeatherApi, requestParams: WeatherRequest): ApiResult<*> =
        suspendCoroutineUninterceptedOrReturn { api.getLocation(requestParams.locationKey, requestParams.query, it) }
}

/** Requests the city at a position (q = "lat,lon"). */
class GeoCityApi(convert: ApiInfoToBeanConvert) : WeatherApiRepository(convert) {
    /**
     * Only query is sent; locationKey is not used by this endpoint.
     */
    override suspend fun processResult(api: WeatherApi, requestParams: WeatherRequest): ApiResult<*> =
        suspendCoroutineUninterceptedOrReturn { api.searchGeoposition(requestParams.query, it) }
}

/** Requests cities whose name starts with q. */
class CitySearchApi(convert: ApiInfoToBeanConvert) : WeatherApiRepository(convert) {
    /**
     * Only query is sent; locationKey is not used by this endpoint.
     */
    override suspend fun processResult(api: WeatherApi, requestParams: WeatherRequest): ApiResult<*> =
        suspendCoroutineUninterceptedOrReturn { api.autocompleteLocations(requestParams.query, it) }
}
