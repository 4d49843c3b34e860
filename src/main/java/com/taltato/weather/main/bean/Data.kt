/*
 * Gson-mapped air quality reading: category with its colour, dominant pollutant, hazard statement,
 * link and overall index values, all nullable.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

/**
 * epochDate is an Int here, while DailyForecast stores its epochDate as a Long.
 */
data class Data(
    @SerializedName("category")
    var category: String?,
    @SerializedName("categoryColor")
    var categoryColor: String?,
    @SerializedName("date")
    var date: String?,
    @SerializedName("dominantPollutant")
    var dominantPollutant: String?,
    @SerializedName("epochDate")
    var epochDate: Int?,
    @SerializedName("hazardStatement")
    var hazardStatement: String?,
    @SerializedName("link")
    var link: String?,
    @SerializedName("overallIndex")
    var overallIndex: Double?,
    @SerializedName("overallPlumeLabsIndex")
    var overallPlumeLabsIndex: Double?
)
