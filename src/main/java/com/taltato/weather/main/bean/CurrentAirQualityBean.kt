/*
 * Gson-mapped air quality response wrapping a Data record plus status, success flag and version.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

data class CurrentAirQualityBean(
    @SerializedName("data")
    var data: Data?,
    @SerializedName("status")
    var status: String?,
    @SerializedName("success")
    var success: Boolean?,
    @SerializedName("version")
    var version: Int?
)
