package app.weather.citydb

import com.google.gson.Gson
import converter.ApiInfoToBeanConvert

// The disk-cache readers of the endpoints; WeatherInfoParser picks the response type by subclass.

/** Reads the cached current conditions. */
class CurrentConditionsWeatherDataParser(gson: Gson, convert: ApiInfoToBeanConvert) : WeatherInfoParser(gson, convert)

/** Reads the cached air quality. */
class CurrentAirQualityDataParser(gson: Gson, convert: ApiInfoToBeanConvert) : WeatherInfoParser(gson, convert)

/** Reads the cached 12-hour forecast. */
class Forecasts12HoursWeatherDataParser(gson: Gson, convert: ApiInfoToBeanConvert) : WeatherInfoParser(gson, convert)

/** Reads the cached 10-day forecast. */
class Forecasts10DayWeatherDataParser(gson: Gson, convert: ApiInfoToBeanConvert) : WeatherInfoParser(gson, convert)

/** Reads the cached alerts. */
class AlertListWeatherDataParser(gson: Gson, convert: ApiInfoToBeanConvert) : WeatherInfoParser(gson, convert)

/** Reads the cached 1-day forecast. */
class Forecasts1DayWeatherDataParser(gson: Gson, convert: ApiInfoToBeanConvert) : WeatherInfoParser(gson, convert)
