package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson binds the capitalised "Maximum" and "Minimum" keys here, and either one is null when the
 * response leaves it out.
 */
data class DailyForecastTemperature(
    @SerializedName("Maximum")
    val maximum: Forecasts1DayMaximum?,
    @SerializedName("Minimum")
    val minimum: Forecasts1DayMinimum?
)
