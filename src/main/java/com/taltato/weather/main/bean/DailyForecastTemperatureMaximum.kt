/*
 * Gson-mapped maximum temperature reading: a numeric Value with its Unit string and UnitType code.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

data class DailyForecastTemperatureMaximum(
    @SerializedName("Unit")
    var unit: String?,
    @SerializedName("UnitType")
    var unitType: Int?,
    @SerializedName("Value")
    var value: Double?
)
