package app.weather.repository

import com.taltato.weather.repositories.bean.WeatherInfo

/** What WeatherApi.loadWeather gives back for one endpoint. */
sealed class RequestResult

/** Data fresh from the server, or from the memory cache when only the cache was asked for. */
data class RequestSuccess(val data: WeatherInfo?) : RequestResult()

/** The server failed; isAvailable tells whether data is stored locally (in data). */
data class RequestFailure(val isAvailable: Boolean, val data: WeatherInfo?) : RequestResult()
