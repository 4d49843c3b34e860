/*
 * Gson-mapped minimum temperature reading, field for field the same shape as the maximum one.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

data class DailyForecastTemperatureMinimum(
    @SerializedName("Unit")
    var unit: String?,
    @SerializedName("UnitType")
    var unitType: Int?,
    @SerializedName("Value")
    var value: Double?
)
