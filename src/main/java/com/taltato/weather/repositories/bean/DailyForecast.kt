package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, because Gson leaves any part missing from the response as null.
 */
data class DailyForecast(
    @SerializedName("Sun")
    val sun: Sun?,
    @SerializedName("Temperature")
    val temperature: DailyForecastTemperature?,
    @SerializedName("Day")
    val day: Night?,
    @SerializedName("Night")
    val night: Night?,
    @SerializedName("Moon")
    val moon: Moon?
)
