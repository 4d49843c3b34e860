/*
 * Adds nothing of its own: hands the dispatcher, parser and API repository to WeatherApi's
 * constructor.
 */
package app.weather.repository

import app.weather.citydb.WeatherApiRepository
import app.weather.citydb.WeatherInfoParser
import kotlinx.coroutines.CoroutineDispatcher

class AlertsRepository(
    dispatcher: CoroutineDispatcher,
    parser: WeatherInfoParser,
    api: WeatherApiRepository
) : WeatherApi(dispatcher, parser, api)
