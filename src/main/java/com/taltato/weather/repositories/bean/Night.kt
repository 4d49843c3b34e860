package com.taltato.weather.repositories.bean

import p4.b_2

/**
 * Nighttime half of a one-day forecast. Every property is nullable, so a key missing from the
 * payload leaves that property null instead of failing the whole parse. The b_2 names must match
 * the payload keys exactly, including capitalisation, since they, not the Kotlin property names,
 * decide which value lands where. Probability fields hold whole numbers and hours fields may be
 * fractional.
 */
data class Night(
    @field:b_2("CloudCover")
    val cloudCover: Int?,
    @field:b_2("Evapotranspiration")
    val evapotranspiration: Evapotranspiration?,
    @field:b_2("HasPrecipitation")
    val hasPrecipitation: Boolean?,
    @field:b_2("HoursOfIce")
    val hoursOfIce: Double?,
    @field:b_2("HoursOfPrecipitation")
    val hoursOfPrecipitation: Double?,
    @field:b_2("HoursOfRain")
    val hoursOfRain: Double?,
    @field:b_2("HoursOfSnow")
    val hoursOfSnow: Double?,
    @field:b_2("Ice")
    val ice: Ice?,
    @field:b_2("IceProbability")
    val iceProbability: Int?,
    @field:b_2("Icon")
    val icon: Int?,
    @field:b_2("IconPhrase")
    val iconPhrase: String?,
    @field:b_2("LocalSource")
    val localSource: LocalSource?,
    @field:b_2("LongPhrase")
    val longPhrase: String?,
    @field:b_2("PrecipitationProbability")
    val precipitationProbability: Int?,
    @field:b_2("Rain")
    val rain: Rain?,
    @field:b_2("RainProbability")
    val rainProbability: Int?,
    @field:b_2("ShortPhrase")
    val shortPhrase: String?,
    @field:b_2("Snow")
    val snow: Snow?,
    @field:b_2("SnowProbability")
    val snowProbability: Int?,
    @field:b_2("SolarIrradiance")
    val solarIrradiance: SolarIrradiance?,
    @field:b_2("ThunderstormProbability")
    val thunderstormProbability: Int?,
    @field:b_2("TotalLiquid")
    val totalLiquid: TotalLiquid?,
    @field:b_2("Wind")
    val wind: Forecasts1DayWind?,
    @field:b_2("WindGust")
    val windGust: Forecasts1DayWindGust?
)
