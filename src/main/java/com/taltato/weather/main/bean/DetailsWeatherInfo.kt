/*
 * Gson-mapped detailed weather bundle joining daily and hourly forecasts under a location key.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

/**
 * locationKey alone is non-nullable.
 */
data class DetailsWeatherInfo(
    @SerializedName("DailyForecast")
    var dailyForecast: DetailsDailyForecast?,
    @SerializedName("HourlyForecast")
    var hourlyForecast: List<HourlyForecast>?,
    @SerializedName("LocationKey")
    var locationKey: String
)
