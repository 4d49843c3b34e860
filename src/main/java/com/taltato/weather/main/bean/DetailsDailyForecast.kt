/*
 * Gson-mapped daily forecast block: a nullable list of DailyForecast days plus a headline.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

data class DetailsDailyForecast(
    @SerializedName("DailyForecasts")
    var dailyForecasts: List<DailyForecast>?,
    @SerializedName("Headline")
    var headline: Headline?
)
