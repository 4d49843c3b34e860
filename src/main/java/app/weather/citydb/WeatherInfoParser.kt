package app.weather.citydb

import app.weather.cache.CacheResponseStore
import com.taltato.weather.repositories.bean.AlertListSource
import com.taltato.weather.repositories.bean.CurrentAirQualitySource
import com.taltato.weather.repositories.bean.CurrentConditionsSource
import com.taltato.weather.repositories.bean.Forecasts10DaySource
import com.taltato.weather.repositories.bean.Forecasts12HourSource
import com.taltato.weather.repositories.bean.Forecasts1DaySource
import com.taltato.weather.repositories.bean.WeatherInfo
import converter.ApiInfoToBeanConvert
import com.google.gson.Gson

/**
 * Base class for loading a weather response and parsing it into [WeatherInfo].
 *
 * @param gson Used for JSON deserialization.
 * @param convert Transforms the deserialized source object into [WeatherInfo].
 */
abstract class WeatherInfoParser(
    val gson: Gson,
    val convert: ApiInfoToBeanConvert
) {

    /**
     * Loads the weather response and parses it.
     *
     * @return The parsed [WeatherInfo], or null if there is no response or it cannot be parsed.
     */
    suspend fun fetchWeatherInfo(managerRequest: String, url: String): WeatherInfo? {
        // No cached response for this request and URL means there is nothing to parse.
        val jsonString = CacheResponseStore.instance.getCachedResponse(managerRequest, url) ?: return null

        return try {
            // The source type is chosen from the runtime subclass; any subclass not listed here is
            // parsed as a one-day forecast.
            val clazz = when (this) {
                is CurrentConditionsWeatherDataParser -> CurrentConditionsSource::class.java
                is CurrentAirQualityDataParser -> CurrentAirQualitySource::class.java
                is Forecasts12HoursWeatherDataParser -> Forecasts12HourSource::class.java
                is Forecasts10DayWeatherDataParser -> Forecasts10DaySource::class.java
                is AlertListWeatherDataParser -> AlertListSource::class.java
                else -> Forecasts1DaySource::class.java
            }

            // Deserialization or conversion failures, including a failed cast, are caught below
            // and reported as null.
            val rawJsonObject = gson.fromJson<Any>(jsonString, clazz as java.lang.reflect.Type)
            convert.convert(rawJsonObject) as WeatherInfo?
        } catch (e: Exception) {
            null
        }
    }
}
