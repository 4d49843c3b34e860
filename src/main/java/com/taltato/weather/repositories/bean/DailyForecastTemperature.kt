/*
 * Gson fills this pair from a JSON object's "Maximum" and "Minimum" entries; either field stays
 * null when its key is missing or null.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName
import com.taltato.weather.main.bean.DailyForecastTemperatureMaximum
import com.taltato.weather.main.bean.DailyForecastTemperatureMinimum

data class DailyForecastTemperature(
    @SerializedName("Maximum")
    val maximum: DailyForecastTemperatureMaximum?,
    @SerializedName("Minimum")
    val minimum: DailyForecastTemperatureMinimum?
)
