package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * Nighttime half of a one-day forecast. Every property is nullable, so a key missing from the
 * payload leaves that property null instead of failing the whole parse. The SerializedName names must match
 * the payload keys exactly, including capitalisation, since they, not the Kotlin property names,
 * decide which value lands where. Probability fields hold whole numbers and hours fields may be
 * fractional.
 */
data class Night(
    @field:SerializedName("CloudCover")
    val cloudCover: Int?,
    @field:SerializedName("Evapotranspiration")
    val evapotranspiration: Evapotranspiration?,
    @field:SerializedName("HasPrecipitation")
    val hasPrecipitation: Boolean?,
    @field:SerializedName("HoursOfIce")
    val hoursOfIce: Double?,
    @field:SerializedName("HoursOfPrecipitation")
    val hoursOfPrecipitation: Double?,
    @field:SerializedName("HoursOfRain")
    val hoursOfRain: Double?,
    @field:SerializedName("HoursOfSnow")
    val hoursOfSnow: Double?,
    @field:SerializedName("Ice")
    val ice: ElevationMetric?,
    @field:SerializedName("IceProbability")
    val iceProbability: Int?,
    @field:SerializedName("Icon")
    val icon: Int?,
    @field:SerializedName("IconPhrase")
    val iconPhrase: String?,
    @field:SerializedName("LocalSource")
    val localSource: LocalSource?,
    @field:SerializedName("LongPhrase")
    val longPhrase: String?,
    @field:SerializedName("PrecipitationProbability")
    val precipitationProbability: Int?,
    @field:SerializedName("Rain")
    val rain: ElevationMetric?,
    @field:SerializedName("RainProbability")
    val rainProbability: Int?,
    @field:SerializedName("ShortPhrase")
    val shortPhrase: String?,
    @field:SerializedName("Snow")
    val snow: Snow?,
    @field:SerializedName("SnowProbability")
    val snowProbability: Int?,
    @field:SerializedName("SolarIrradiance")
    val solarIrradiance: ElevationMetric?,
    @field:SerializedName("ThunderstormProbability")
    val thunderstormProbability: Int?,
    @field:SerializedName("TotalLiquid")
    val totalLiquid: ElevationMetric?,
    @field:SerializedName("Wind")
    val wind: Forecasts1DayWind?,
    @field:SerializedName("WindGust")
    val windGust: Forecasts1DayWindGust?
)
