package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * Same shape as Forecasts1DayWind; both the speed and the direction may be null.
 */
data class Forecasts1DayWindGust(
    @SerializedName("Speed")
    val speed: Metric?,
    @SerializedName("Direction")
    val direction: Direction?
)
