/*
 * One hourly forecast row as the app holds it, with parsed fields and optional precipitation,
 * epoch and link values that default to null. Equality and hashing cover the same seven fields.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Forecasts12HourItem(
    @SerializedName("DateTime")
    val dateTime: String?,
    @SerializedName("HourlyStr")
    var hourlyStr: String?,
    @SerializedName("WeatherIcon")
    val weatherIcon: Int?,
    @SerializedName(value = "TempratureValue", alternate = ["TemperatureValue"])
    var temperatureValue: Double?,
    @SerializedName("IconPhrase")
    val iconPhrase: String?,
    @SerializedName("HasPrecipitation")
    val hasPrecipitation: Boolean? = null,
    @SerializedName("EpochDateTime")
    val epochDateTime: Long? = null,
    @SerializedName("PrecipitationProbability")
    val precipitationProbability: Int? = null,
    @SerializedName("data_mobile_link")
    var mobileLink: String? = null,
) {

    companion object{
        const val NOW_TAG: String = "hourlyStr_Now"
    }

    /**
     * epochDateTime and precipitationProbability are ignored, so rows differing only there compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only objects of exactly this class can compare equal.
        if (other?.javaClass != Forecasts12HourItem::class.java) return false

        val otherItem = other as Forecasts12HourItem
        if (dateTime != otherItem.dateTime) return false
        if (hourlyStr != otherItem.hourlyStr) return false
        if (weatherIcon != otherItem.weatherIcon) return false
        if (temperatureValue != otherItem.temperatureValue) return false
        if (iconPhrase != otherItem.iconPhrase) return false
        if (hasPrecipitation != otherItem.hasPrecipitation) return false
        if (mobileLink != otherItem.mobileLink) return false
        return true
    }

    /**
     * The hash leaves out epochDateTime and precipitationProbability, just as equals does. Rows
     * that compare equal therefore also hash alike, which keeps hash-based collections consistent.
     */
    override fun hashCode(): Int {
        var result = dateTime?.hashCode() ?: 0
        result = 31 * result + (hourlyStr?.hashCode() ?: 0)
        // The Int value itself is folded in; for an Int this matches its hashCode.
        result = 31 * result + (weatherIcon ?: 0)
        result = 31 * result + (temperatureValue?.hashCode() ?: 0)
        result = 31 * result + (iconPhrase?.hashCode() ?: 0)
        result = 31 * result + (hasPrecipitation?.hashCode() ?: 0)
        result = 31 * result + (mobileLink?.hashCode() ?: 0)
        return result
    }
}
