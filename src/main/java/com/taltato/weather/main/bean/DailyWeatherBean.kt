package com.taltato.weather.main.bean

import f4.c_2

/**
 * The non-null weekStr and weekIndex have to be supplied, while the icon, phrase and temperature
 * fields may be null and are whole numbers, unlike the Double values.
 */
data class DailyWeatherBean(
    @c_2("NightIcon")
    val nightIcon: Int?,
    @c_2("DayIcon")
    val dayIcon: Int?,
    @c_2("CurrentIcon")
    var currentIcon: Int?,
    @c_2("NightPhrase")
    val nightPhrase: String?,
    @c_2("DayPhrase")
    val dayPhrase: String?,
    @c_2("CurrentPhrase")
    var currentPhrase: String?,
    @c_2("WeekStr")
    var weekStr: String,
    @c_2("WeekIndex")
    var weekIndex: Int,
    @c_2("TemperatureMaximumValue")
    var temperatureMaximumValue: Int?,
    @c_2("TemperatureMinimumValue")
    var temperatureMinimumValue: Int?
)
