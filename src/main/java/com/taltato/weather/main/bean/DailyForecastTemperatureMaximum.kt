package com.taltato.weather.main.bean

import f4.c_2

/**
 * The unit comes from Unit and UnitType, and Value is never converted here.
 */
data class DailyForecastTemperatureMaximum(
    @c_2("Unit")
    var unit: String?,
    @c_2("UnitType")
    var unitType: Int?,
    @c_2("Value")
    var value: Double?
)
