package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * Where a found city lies; each coordinate and the elevation may be absent (null).
 */
data class GeoPosition(
    @SerializedName("Latitude")
    val latitude: Double?,
    @SerializedName("Longitude")
    val longitude: Double?,
    @SerializedName("Elevation")
    val elevation: Elevation?
)
