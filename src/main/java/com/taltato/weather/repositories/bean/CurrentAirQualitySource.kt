/*
 * Gson response wrapper pairing a Data payload with status, success flag and version, each
 * possibly null.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class CurrentAirQualitySource (
    @SerializedName("data")
    val data: Data?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("success")
    val success: Boolean?,
    @SerializedName("version")
    val version: Int?
)
