package com.taltato.weather.main.bean

import f4.c_2

/**
 * locationKey is non-null, while both forecast parts may be missing.
 */
data class DetailsWeatherInfo(
    @c_2("DailyForecast")
    var dailyForecast: DetailsDailyForecast?,
    @c_2("HourlyForecast")
    var hourlyForecast: List<HourlyForecast>?,
    @c_2("LocationKey")
    var locationKey: String
)
