package app.weather.citydb

/**
 * Outcome of WeatherApiRepository.requestWithRetry: the converted body, or a failure after the
 * retries.
 */
sealed class ApiResult {
    data class Success(val data: Any?) : ApiResult()

    /**
     * A single object, so a failure carries no detail.
     */
    object Failure : ApiResult()
}
