/*
 * Display row for the hourly strip, built by DetailsWeatherInfoBean.buildHourlyList and also
 * mappable by Gson.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

data class HourlyWeatherBean (
    @SerializedName("DateTime")
    val dateTime: String?,
    @SerializedName("HourlyStr")
    var hourlyStr: String?,
    @SerializedName("WeatherIcon")
    val weatherIcon: Int?,
    @SerializedName("TempratureValue")
    var tempratureValue: Int?,
    @SerializedName("IconPhrase")
    val iconPhrase: String?
) {
    // dateTime is deliberately left out of equality and hashing
    override fun equals(other: Any?): Boolean {
        // Accepts only exactly this class, then compares label, icon, temperature and phrase in
        // turn. Rows that match on these four fields are equal even when their times differ.
        if (this === other) return true
        if (HourlyWeatherBean::class.java != other?.javaClass) return false
        other as HourlyWeatherBean
        if (hourlyStr != other.hourlyStr) return false
        if (weatherIcon != other.weatherIcon) return false
        if (tempratureValue != other.tempratureValue) return false
        if (iconPhrase != other.iconPhrase) return false
        return true
    }

    /**
     * Hashes the same four fields that equals compares, so equal rows hash alike. Each null field
     * adds 0, so a row whose four fields are all null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = hourlyStr?.hashCode() ?: 0
        result = 31 * result + (weatherIcon ?: 0)
        result = 31 * result + (tempratureValue ?: 0)
        result = 31 * result + (iconPhrase?.hashCode() ?: 0)
        return result
    }
}
