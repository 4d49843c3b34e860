package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

import com.taltato.weather.main.bean.Headline

/**
 * The daily forecast response; a missing list or headline stays null.
 */
data class Forecasts1DaySource(
    @SerializedName("DailyForecasts")
    val dailyForecasts: List<DailyForecast>?,
    @SerializedName("Headline")
    val headline: Headline?
)
