/*
 * Gson fills degrees, English and localized text, and each field is nullable.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Direction(
    @SerializedName("Degrees")
    val degrees: Int?,
    @SerializedName("English")
    val english: String?,
    @SerializedName("Localized")
    val localized: String?
)
