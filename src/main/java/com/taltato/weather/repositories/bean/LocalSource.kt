package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * A named source with its id and weather code; all three fields may be null.
 */
data class LocalSource(
    @SerializedName("Id")
    val id: Int?,
    @SerializedName("Name")
    val name: String?,
    @SerializedName("WeatherCode")
    val weatherCode: String?
)
