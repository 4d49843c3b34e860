/*
 * Holds a color that Gson reads from JSON, mapping keys like "Red" to nullable lowercase
 * properties.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Color(
    @SerializedName("Blue")
    val blue: Int?,
    @SerializedName("Green")
    val green: Int?,
    @SerializedName("Hex")
    val hex: String?,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("Red")
    val red: Int?
)
