/*
 * Describes one forecast day as read by Gson, which also accepts the alternate key names for the
 * phrase and temperature fields. The current icon, current phrase, week fields and temperature
 * bounds are var, so they can be reassigned after parsing. equals and hashCode are written by hand
 * over the same ten fields, which keeps the hashes of equal objects equal.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Forecasts10DayItem(
    @SerializedName("NightIcon")
    val nightIcon: Int?,
    @SerializedName("DayIcon")
    val dayIcon: Int?,
    @SerializedName("CurrentIcon")
    var currentIcon: Int?,
    @SerializedName("NightPhrase", alternate = ["NightIconPhrase"])
    val nightIconPhrase: String?,
    @SerializedName("DayPhrase", alternate = ["DayIconPhrase"])
    val dayIconPhrase: String?,
    @SerializedName("CurrentPhrase")
    var currentPhrase: String?,
    @SerializedName("WeekStr")
    var weekStr: String,
    @SerializedName("WeekIndex")
    var weekIndex: Int,
    @SerializedName("TemperatureMaximumValue", alternate = ["TemperatureMaxValue"])
    var temperatureMaxValue: Double?,
    @SerializedName("TemperatureMinimumValue", alternate = ["TemperatureMinValue"])
    var temperatureMinValue: Double?,
    @SerializedName("HasPrecipitation")
    val hasPrecipitation: Boolean? = null,
    @SerializedName("PrecipitationProbability")
    val precipitationProbability: Int? = null,
) {
    // The precipitation fields take no part in equality or hashing.
    override fun equals(other: Any?): Boolean {
        // The same instance is equal without any field checks.
        if (this === other) return true
        // Rejects null and objects of any other runtime class.
        if (javaClass != other?.javaClass) return false

        // The class check above makes this cast succeed, so the fields below can be read.
        other as Forecasts10DayItem

        // Fields are compared in declaration order, and the first mismatch returns false.
        if (nightIcon != other.nightIcon) return false
        if (dayIcon != other.dayIcon) return false
        if (currentIcon != other.currentIcon) return false
        if (nightIconPhrase != other.nightIconPhrase) return false
        if (dayIconPhrase != other.dayIconPhrase) return false
        if (currentPhrase != other.currentPhrase) return false
        if (weekStr != other.weekStr) return false
        if (weekIndex != other.weekIndex) return false
        if (temperatureMaxValue != other.temperatureMaxValue) return false
        if (temperatureMinValue != other.temperatureMinValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = nightIcon ?: 0
        // Each step multiplies by 31 and then adds the next field, so with nightIcon 1 and dayIcon
        // 2 the result here is 33.
        result = 31 * result + (dayIcon ?: 0)
        result = 31 * result + (currentIcon ?: 0)
        result = 31 * result + (nightIconPhrase?.hashCode() ?: 0)
        result = 31 * result + (dayIconPhrase?.hashCode() ?: 0)
        result = 31 * result + (currentPhrase?.hashCode() ?: 0)
        // weekStr and weekIndex are non-null, so they are added without a null fallback.
        result = 31 * result + weekStr.hashCode()
        result = 31 * result + weekIndex
        // Int overflow from the repeated multiplication wraps around.
        result = 31 * result + (temperatureMaxValue?.hashCode() ?: 0)
        result = 31 * result + (temperatureMinValue?.hashCode() ?: 0)
        return result
    }
}
