package com.taltato.weather.main.bean

import f4.c_2

/**
 * A null list and an empty list are different cases, so callers must handle both.
 */
data class DetailsDailyForecast(
    @c_2("DailyForecasts")
    var dailyForecasts: List<DailyForecast>?,
    @c_2("Headline")
    var headline: Headline?
)
