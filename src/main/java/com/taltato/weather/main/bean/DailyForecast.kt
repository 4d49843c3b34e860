package com.taltato.weather.main.bean

import f4.c_2

/**
 * PascalCase keys must match the payload exactly, and a key that doesn't match leaves its field
 * null.
 */
data class DailyForecast(
    @c_2("Date")
    var date: String?,
    @c_2("Day")
    var day: Day?,
    @c_2("EpochDate")
    var epochDate: Long?,
    @c_2("MobileLink")
    var mobileLink: String?,
    @c_2("Night")
    var night: Night?,
    @c_2("Temperature")
    var temperature: DailyForecastTemperature?
)
