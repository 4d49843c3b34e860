/*
 * Temperature reading read from JSON; unit and unitType are private, which leaves value as the
 * only readable field.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

data class HourlyForecastTemperature(
    @SerializedName("Unit")
    private var unit: String? = null,
    @SerializedName("UnitType")
    private var unitType: Int? = null,
    @SerializedName("Value")
    var value: Double? = null,
)
