/*
 * Has the same unit, unit-type and value shape as ElevationMetric, but as its own type.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Evapotranspiration(
    @SerializedName("Unit")
    val unit: String?,
    @SerializedName("UnitType")
    val unitType: Int?,
    @SerializedName("Value")
    val value: Double?
)
