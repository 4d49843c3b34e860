/*
 * Gson-mapped forecast for one day, read from capitalised JSON keys such as Date and EpochDate.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

/**
 * The Day and Night periods both deserialise into the Night type.
 */
data class DailyForecast(
    @SerializedName("Date")
    var date: String?,
    @SerializedName("Day")
    var day: Night?,
    @SerializedName("EpochDate")
    var epochDate: Long?,
    @SerializedName("MobileLink")
    var mobileLink: String?,
    @SerializedName("Night")
    var night: Night?,
    @SerializedName("Temperature")
    var temperature: DailyForecastTemperature?
)
