/*
 * Holds one location's weather summary (current conditions, daily high and low, UV, humidity, air
 * quality, wind, sunrise and sunset, real-feel temperature and alerts) as one flat object. Gson
 * reads and writes it through the @SerializedName keys, so each key string must match the JSON
 * exactly, whatever the Kotlin property is called.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * Only locationKey is non-null, and it is the only field without a default or a nullable type. The
 * temperatures, the air-quality fields, lastUpdateTime and dataLanguage are var, so they can be
 * overwritten after parsing. When built in Kotlin without those arguments, alerts and dataLanguage
 * start as null and lastUpdateTime starts as -1.
 */
data class SimpleWeatherInfoBean(
    @SerializedName("LocationKey")
    val locationKey: String,
    @SerializedName("WeatherIcon")
    val weatherIcon: Int?,
    @SerializedName("TempratureValue")
    var tempratureValue: Double?,
    @SerializedName("TemperatureMaximumValue")
    var temperatureMaximumValue: Double?,
    @SerializedName("TemperatureMinimumValue")
    var temperatureMinimumValue: Double?,
    @SerializedName("WeatherText")
    val weatherText: String?,
    @SerializedName("UvIndexText")
    val uvIndexText: String?,
    @SerializedName("UvIndexValue")
    val uvIndexValue: Int?,
    @SerializedName("RelativeHumidity")
    val relativeHumidity: Int?,
    @SerializedName("AirQualityText")
    var airQualityText: String?,
    @SerializedName("AirQualityValue")
    var airQualityValue: Int?,
    @SerializedName("WindSpeed")
    val windSpeed: Double?,
    @SerializedName("WindSpeedUnit")
    val windSpeedUnit: String?,
    @SerializedName("WindDirection")
    val windDirection: Int?,
    @SerializedName("SunRiseStr")
    val sunRiseStr: String?,
    @SerializedName("EpochRise")
    val epochRise: Long?,
    @SerializedName("SunSetStr")
    val sunSetStr: String?,
    @SerializedName("EpochSet")
    val epochSet: Long?,
    @SerializedName("RealFeelTemperaturePhrase")
    val realFeelTemperaturePhrase: String?,
    @SerializedName("RealFeelTemperature")
    val realFeelTemperature: Double?,
    @SerializedName("AirQualityLink")
    var airQualityLink: String?,
    @SerializedName("Alerts")
    val alerts: List<WeatherAlert>? = null,
    @SerializedName("last_update_time")
    var lastUpdateTime: Long? = -1,
    @SerializedName("data_language")
    var dataLanguage: String? = null
)
