package com.taltato.weather.main.bean

import f4.c_2

/**
 * Only value is exposed; unit and unitType are parsed but kept private.
 */
data class HourlyForecastTemperature(
    @c_2("Unit")
    private var unit: String? = null,
    @c_2("UnitType")
    private var unitType: Int? = null,
    @c_2("Value")
    var value: Double? = null,
)
