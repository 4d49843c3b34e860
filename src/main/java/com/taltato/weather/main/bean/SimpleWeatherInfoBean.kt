/*
 * Holds one location's current weather as parsed by Gson from the serialized names, and turns its
 * nullable raw values into display strings and yes/no checks. Temperatures go to
 * DensityUtils.formatTemperature with a metric flag, while wind speed is converted here. Two
 * equality helpers compare only location key, icon, text and temperature, so callers can tell
 * whether the summary changed.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName
import snapshot.WeatherSnapshot
import util.DensityUtils
import util.TemperatureLimits
import kotlin.math.round

data class SimpleWeatherInfoBean(
    @SerializedName("LocationKey") val locationKey: String,
    @SerializedName("WeatherIcon") val weatherIcon: Int?,
    @SerializedName("TempratureValue") var tempratureValue: Int?,
    @SerializedName("TemperatureMaximumValue") var temperatureMaximumValue: Int?,
    @SerializedName("TemperatureMinimumValue") var temperatureMinimumValue: Int?,
    @SerializedName("WeatherText") val weatherText: String?,
    @SerializedName("UvIndexText") val uvIndexText: String?,
    @SerializedName("UvIndexValue") val uvIndexValue: Int?,
    @SerializedName("RelativeHumidity") val relativeHumidity: Int?,
    @SerializedName("AirQualityText") private var airQualityText: String?,
    @SerializedName("AirQualityValue") private var airQualityValue: Int?,
    @SerializedName("WindSpeed") private val windSpeed: Int?,
    @SerializedName("WindSpeedUnit") private val windSpeedUnit: String?,
    @SerializedName("WindDirection") val windDirection: Int?,
    @SerializedName("SunRiseStr") val sunRiseStr: String?,
    @SerializedName("EpochRise") val epochRise: Long?,
    @SerializedName("SunSetStr") val sunSetStr: String?,
    @SerializedName("EpochSet") val epochSet: Long?,
    @SerializedName("RealFeelTemperaturePhrase") private val realFeelTemperaturePhrase: String?,
    @SerializedName("RealFeelTemperature") private val realFeelTemperature: Int?,
    @SerializedName("AirQualityLink") private var airQualityLink: String?,
    @SerializedName("Alerts") val alerts: List<WeatherAlert>?,
    @SerializedName("last_update_time") var lastUpdateTime: Long? = null,
    @SerializedName("data_language") var dataLanguage: String? = null
) {
    fun formatUvIndex(): String? {
        // Pads a single-digit index with a leading zero, so 5 becomes "05" and 11 stays "11"; a
        // null index passes null on to formatText.
        val value = uvIndexValue?.let {
            if (it < 10) "0$it" else it.toString()
        }
        return DensityUtils.formatText(value)
    }

    /**
     * 体感温度是否达到或超出上下限
     */
    fun isRealFeelExtreme(): Boolean {
        // A missing real-feel value counts as not extreme; both limits are inclusive.
        val value = realFeelTemperature ?: return false
        return value >= TemperatureLimits.realFeelMax() || value <= TemperatureLimits.realFeelMin()
    }

    fun getWindSpeedValue(isMetric: Boolean): Int? {
        return windSpeed?.let {
            if (isMetric) {
                it
            } else {
                // Imperial output divides by 1.609344 and rounds to the nearest integer (ties to
                // even), so 10 gives 6.21 and then 6.
                round(it / 1.609344).toInt()
            }
        }
    }

    fun isUvIndexHigh(): Boolean {
        // Null counts as not high; 6 and above are high.
        return uvIndexValue != null && uvIndexValue >= 6
    }

    fun formatTemperature(isMetric: Boolean): String? {
        return DensityUtils.formatTemperature(isMetric, tempratureValue)
    }

    fun formatRealFeelTemperature(isMetric: Boolean): String? {
        return DensityUtils.formatTemperature(isMetric, realFeelTemperature)
    }

    /**
     * 当前时间是否处于日出后30分钟到日落后30分钟之间
     */
    fun isDaytime(): Boolean? {
        // Epoch values are in seconds and are scaled to milliseconds to match currentTimeMillis;
        // if either one is missing, the result is null rather than a guess.
        val epochRiseMs = epochRise?.times(1000)
        val epochSetMs = epochSet?.times(1000)
        if (epochRiseMs == null || epochSetMs == null) {
            return null
        }
        val now = System.currentTimeMillis()
        // 1800000 ms is 30 minutes: with sunrise at 06:00 and sunset at 18:00, both 06:10 and
        // 18:40 give false, while 18:20 gives true.
        if (now < epochRiseMs + 1800000 || now > epochSetMs + 1800000) {
            return false
        }
        return true
    }

    fun formatTemperatureMaximum(isMetric: Boolean): String? {
        return DensityUtils.formatTemperature(isMetric, temperatureMaximumValue)
    }

    fun formatTemperatureMinimum(isMetric: Boolean): String? {
        return DensityUtils.formatTemperature(isMetric, temperatureMinimumValue)
    }

    fun equalSnapShot(weatherSnap: WeatherSnapshot?): Boolean {
        // locationKey is non-null, so a null snapshot always yields false.
        return locationKey == weatherSnap?.locationKey() && weatherIcon == weatherSnap?.weatherIcon() && weatherText == weatherSnap?.weatherText() && tempratureValue == weatherSnap?.temperature()
    }

    // Same four-field comparison as equalSnapShot, against another bean; fields such as humidity
    // or alerts are ignored, and null gives false.
    fun equalSummaryOf(bean: SimpleWeatherInfoBean?): Boolean {
        return locationKey == bean?.locationKey && weatherIcon == bean?.weatherIcon && weatherText == bean?.weatherText && tempratureValue == bean?.tempratureValue
    }
}
