package app.weather.repository

import app.weather.citydb.WeatherApiRepository
import app.weather.citydb.WeatherInfoParser
import kotlinx.coroutines.CoroutineDispatcher

class Forecasts10DayRepository(
    dispatcher: CoroutineDispatcher,
    parser: WeatherInfoParser,
    api: WeatherApiRepository
) : WeatherApi(dispatcher, parser, api) {

    suspend fun fetch(
        locationKey: String,
        isPriority: Boolean,
        enableCache: Boolean,
        query: HashMap<String, String>,
        dataType: String,
        needRetry: Boolean
    ): Any = loadWeather(locationKey, isPriority, enableCache, query, dataType, needRetry)
}
