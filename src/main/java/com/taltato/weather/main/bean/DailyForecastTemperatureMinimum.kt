package com.taltato.weather.main.bean

import f4.c_2

/**
 * This class has the same fields as the maximum one, which keeps the two bounds parallel in the
 * JSON.
 */
data class DailyForecastTemperatureMinimum(
    @c_2("Unit")
    var unit: String?,
    @c_2("UnitType")
    var unitType: Int?,
    @c_2("Value")
    var value: Double?
)
