package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * The wind of a forecast day: a speed and a direction, either of which may be null.
 */
data class Forecasts1DayWind(
    @SerializedName("Speed")
    val speed: Metric?,
    @SerializedName("Direction")
    val direction: Direction?
)
