/*
 * Holds one daily forecast entry mapped by Gson. Both "Day" and "Night" are parsed into the Night
 * type, so they share one shape. Every field is nullable, so absent keys stay null.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Daily10DayForecastItemSource(
    @SerializedName("Date")
    val date: String?,
    @SerializedName("Day")
    val day: Night?,
    @SerializedName("EpochDate")
    val epochDate: Long?,
    @SerializedName("Link")
    val link: String?,
    @SerializedName("MobileLink")
    val mobileLink: String?,
    @SerializedName("Night")
    val night: Night?,
    @SerializedName("Sources")
    val sources: List<String?>?,
    @SerializedName("Temperature")
    val temperature: DailyForecastTemperature?
)
