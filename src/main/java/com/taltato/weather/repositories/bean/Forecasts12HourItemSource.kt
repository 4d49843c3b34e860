/*
 * One raw hourly forecast entry as parsed by Gson from PascalCase keys. It carries more detail
 * than Forecasts12HourItem, such as daylight, precipitation intensity and type, a web link, and
 * temperature as a Metric. epochDateTime is an Int here. Equality, hashing and toString each cover
 * all twelve fields in declaration order.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

data class Forecasts12HourItemSource(
	@SerializedName("DateTime")
	val dateTime: String?,
	@SerializedName("EpochDateTime")
	val epochDateTime: Int?,
	@SerializedName("HasPrecipitation")
	val hasPrecipitation: Boolean?,
	@SerializedName("IconPhrase")
	val iconPhrase: String?,
	@SerializedName("IsDaylight")
	val isDaylight: Boolean?,
	@SerializedName("Link")
	val link: String?,
	@SerializedName("MobileLink")
	val mobileLink: String?,
	@SerializedName("PrecipitationIntensity")
	val precipitationIntensity: String?,
	@SerializedName("PrecipitationProbability")
	val precipitationProbability: Int?,
	@SerializedName("PrecipitationType")
	val precipitationType: String?,
	@SerializedName("Temperature")
	val temperature: Metric?,
	@SerializedName("WeatherIcon")
	val weatherIcon: Int?
) {
	override fun equals(other: Any?): Boolean {
		if(this === other) return true
		if(other !is Forecasts12HourItemSource) return false

		if(dateTime != other.dateTime) return false
		if(epochDateTime != other.epochDateTime) return false
		if(hasPrecipitation != other.hasPrecipitation) return false
		if(iconPhrase != other.iconPhrase) return false
		if(isDaylight != other.isDaylight) return false
		if(link != other.link) return false
		if(mobileLink != other.mobileLink) return false
		if(precipitationIntensity != other.precipitationIntensity) return false
		if(precipitationProbability != other.precipitationProbability) return false
		if(precipitationType != other.precipitationType) return false
		// Relies on Metric equality, which is not shown here.
		if(temperature != other.temperature) return false
		if(weatherIcon != other.weatherIcon) return false

		return true
	}

	/**
	 * The hash is built over the same twelve fields as equals, and each null field adds 0. For
	 * example, if every field is null except precipitationProbability = 40 and weatherIcon = 7,
	 * the steps go 40, then 1240, then 38440, then 31 * 38440 + 7 = 1191647.
	 */
	override fun hashCode(): Int {
		var result = dateTime?.hashCode() ?: 0
		result = 31 * result + (epochDateTime?.hashCode() ?: 0)
		result = 31 * result + (hasPrecipitation?.hashCode() ?: 0)
		result = 31 * result + (iconPhrase?.hashCode() ?: 0)
		result = 31 * result + (isDaylight?.hashCode() ?: 0)
		result = 31 * result + (link?.hashCode() ?: 0)
		result = 31 * result + (mobileLink?.hashCode() ?: 0)
		result = 31 * result + (precipitationIntensity?.hashCode() ?: 0)
		result = 31 * result + (precipitationProbability?.hashCode() ?: 0)
		result = 31 * result + (precipitationType?.hashCode() ?: 0)
		// The temperature hash comes from Metric's own hashCode.
		result = 31 * result + (temperature?.hashCode() ?: 0)
		result = 31 * result + (weatherIcon?.hashCode() ?: 0)
		return result
	}

	/**
	 * Every field is printed, with the temperature shown through Metric's own toString.
	 */
	override fun toString(): String {
		return "Forecasts12HourItemSource(dateTime=$dateTime, epochDateTime=$epochDateTime, hasPrecipitation=$hasPrecipitation, iconPhrase=$iconPhrase, isDaylight=$isDaylight, link=$link, mobileLink=$mobileLink, precipitationIntensity=$precipitationIntensity, precipitationProbability=$precipitationProbability, precipitationType=$precipitationType, temperature=$temperature, weatherIcon=$weatherIcon)"
	}
}
