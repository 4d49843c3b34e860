package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class CurrentConditionsInfoItem(
    @SerializedName("MobileLink")
    val mobileLink: String?,
    @SerializedName("RealFeelTemperature")
    val realFeelTemperature: DewPoint?,
    @SerializedName("Temperature")
    val temperature: DewPoint?,
    @SerializedName("RelativeHumidity")
    val relativeHumidity: Int?,
    @SerializedName("UVIndex")
    val uVIndex: Int?,
    @SerializedName("UVIndexText")
    val uVIndexText: String?,
    @SerializedName("WeatherIcon")
    val weatherIcon: Int?,
    @SerializedName("WeatherText")
    val weatherText: String?,
    @SerializedName("Wind")
    val wind: Wind?,
    @SerializedName("Visibility")
    val visibility: Visibility?,
    @SerializedName("Pressure")
    val pressure: Pressure?
)
