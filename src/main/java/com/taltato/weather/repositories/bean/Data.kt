/*
 * Gson fills this record from JSON keys spelled exactly like its properties; all fields are
 * nullable, so missing keys yield null.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("category")
    val category: String?,
    @SerializedName("categoryColor")
    val categoryColor: String?,
    @SerializedName("date")
    val date: String?,
    @SerializedName("dominantPollutant")
    val dominantPollutant: String?,
    @SerializedName("epochDate")
    val epochDate: Int?,
    @SerializedName("hazardStatement")
    val hazardStatement: String?,
    @SerializedName("link")
    val link: String?,
    @SerializedName("overallIndex")
    val overallIndex: Double?,
    @SerializedName("overallPlumeLabsIndex")
    val overallPlumeLabsIndex: Double?
)
