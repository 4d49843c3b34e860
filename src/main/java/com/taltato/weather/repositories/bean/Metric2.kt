/*
 * Gson maps the JSON keys Unit, UnitType, Value and Phrase onto nullable fields, so a missing key
 * becomes null.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Metric2(
    @SerializedName("Unit")
    val unit: String?,
    @SerializedName("UnitType")
    val unitType: Int?,
    @SerializedName("Value")
    val value: Double?,
    @SerializedName("Phrase")
    val phrase: String?
)
