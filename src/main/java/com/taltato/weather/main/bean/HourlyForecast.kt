package com.taltato.weather.main.bean

import f4.c_2

/**
 * Epoch time and link are read from the payload but stay private; only the other fields are used
 * outside.
 */
data class HourlyForecast(
    @c_2("DateTime")
    var dateTime: String? = null,
    @c_2("EpochDateTime")
    private var epochDateTime: Long? = null,
    @c_2("IconPhrase")
    var iconPhrase: String? = null,
    @c_2("MobileLink")
    private var mobileLink: String? = null,
    @c_2("Temperature")
    var temperature: HourlyForecastTemperature? = null,
    @c_2("WeatherIcon")
    var weatherIcon: Int? = null
)
