/*
 * Gson-mapped snow amount: a numeric value plus its unit label and unit-type code.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Snow(
    @SerializedName("Unit")
    val unit: String?,
    @SerializedName("UnitType")
    val unitType: Int?,
    @SerializedName("Value")
    val value: Double?
)
