package com.taltato.weather.main.bean

import f4.c_2

/**
 * Either bound may be missing, so a caller can show one without the other.
 */
data class DailyForecastTemperature(
    @c_2("Maximum")
    var maximum: DailyForecastTemperatureMaximum?,
    @c_2("Minimum")
    var minimum: DailyForecastTemperatureMinimum?
)
