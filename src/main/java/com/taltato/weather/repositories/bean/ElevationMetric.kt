/*
 * Holds a unit label, a numeric unit type code and a value, each nullable.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class ElevationMetric(
    @SerializedName("Unit")
    val unit: String?,
    @SerializedName("UnitType")
    val unitType: Int?,
    @SerializedName("Value")
    val value: Double?
)
