/*
 * Gson-mapped daily temperature range holding separate maximum and minimum readings, each nullable
 * when absent.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

data class DailyForecastTemperature(
    @SerializedName("Maximum")
    var maximum: DailyForecastTemperatureMaximum?,
    @SerializedName("Minimum")
    var minimum: DailyForecastTemperatureMinimum?
)
