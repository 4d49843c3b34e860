/*
 * Gson-mapped measurement: a numeric value plus its unit and unit type, each null when absent.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Cooling(
    @SerializedName("Unit")
    val unit: String?,
    @SerializedName("UnitType")
    val unitType: Int?,
    @SerializedName("Value")
    val value: Double?
)
