/*
 * Per-day weather summary: day, night and current icons and phrases, a weekday label and
 * whole-number temperature extremes.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

/**
 * Only weekStr and weekIndex are non-nullable; currentIcon and currentPhrase are vars, while the
 * day and night icons and phrases are vals.
 */
data class DailyWeatherBean(
    @SerializedName("NightIcon")
    val nightIcon: Int?,
    @SerializedName("DayIcon")
    val dayIcon: Int?,
    @SerializedName("CurrentIcon")
    var currentIcon: Int?,
    @SerializedName("NightPhrase")
    val nightPhrase: String?,
    @SerializedName("DayPhrase")
    val dayPhrase: String?,
    @SerializedName("CurrentPhrase")
    var currentPhrase: String?,
    @SerializedName("WeekStr")
    var weekStr: String,
    @SerializedName("WeekIndex")
    var weekIndex: Int,
    @SerializedName("TemperatureMaximumValue")
    var temperatureMaximumValue: Int?,
    @SerializedName("TemperatureMinimumValue")
    var temperatureMinimumValue: Int?
)
