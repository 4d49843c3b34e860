package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * One value in imperial units with its unit label and unit type as sent; all nullable.
 */
data class Imperial(
    @SerializedName("Unit")
    val unit: String?,
    @SerializedName("UnitType")
    val unitType: Int?,
    @SerializedName("Value")
    val value: Double?
)
