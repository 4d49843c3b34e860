/*
 * Holds one weather alert parsed by Gson from capitalized JSON keys; details and mobile link may
 * be null.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class WeatherAlert(
    @SerializedName("AlertID")
    val alertID: Int,
    @SerializedName("Details")
    val details: String?,
    @SerializedName("Description")
    val description: String,
    @SerializedName("MobileLink")
    val mobileLink: String?,
    @SerializedName("Priority")
    val priority: Int
)
