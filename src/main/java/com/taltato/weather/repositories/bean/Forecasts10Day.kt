/*
 * A WeatherInfo subtype with a daily forecast list and a headline that defaults to null.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Forecasts10Day(
    @SerializedName("DailyForecasts")
    val dailyForecasts: List<Forecasts10DayItem>?,
    @SerializedName("Headline")
    val headline: String? = null
): WeatherInfo()
