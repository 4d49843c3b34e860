/*
 * One hourly forecast entry read from JSON. epochDateTime and mobileLink are private, so callers
 * can read only dateTime, iconPhrase, temperature and weatherIcon.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

data class HourlyForecast(
    @SerializedName("DateTime")
    var dateTime: String? = null,
    @SerializedName("EpochDateTime")
    private var epochDateTime: Long? = null,
    @SerializedName("IconPhrase")
    var iconPhrase: String? = null,
    @SerializedName("MobileLink")
    private var mobileLink: String? = null,
    @SerializedName("Temperature")
    var temperature: HourlyForecastTemperature? = null,
    @SerializedName("WeatherIcon")
    var weatherIcon: Int? = null
)
