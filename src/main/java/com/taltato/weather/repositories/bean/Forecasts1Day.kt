package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * Today's sunrise, sunset (epoch seconds) and temperature range.
 */
data class Forecasts1Day(
    @SerializedName("rise")
    val rise: String?,
    @SerializedName("epoch_rise")
    val epochRise: Long?,
    @SerializedName("set")
    val set: String?,
    @SerializedName("epoch_set")
    val epochSet: Long?,
    @SerializedName("temperature_max_value")
    val temperatureMaxValue: Double?,
    @SerializedName("temperature_min_value")
    val temperatureMinValue: Double?
) : WeatherInfo()
