/*
 * Holds a Gson-parsed ten-day forecast: a nullable list of daily entries from "DailyForecasts" and
 * a headline from "Headline". Equality, hashing and the text form are written out by hand over
 * both fields.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName
import com.taltato.weather.main.bean.Headline

data class Forecasts10DaySource(
	@SerializedName("DailyForecasts")
	val dailyForecasts: MutableList<Daily10DayForecastItemSource?>?,
	@SerializedName("Headline")
	val headline: Headline?
){
	override fun equals(other: Any?): Boolean {
		if(this === other) return true
		if(other !is Forecasts10DaySource) return false

		if(dailyForecasts != other.dailyForecasts) return false
		if(headline != other.headline) return false

		return true
	}

	override fun hashCode(): Int {
		// A null list or headline adds 0 to the hash.
		var result = dailyForecasts?.hashCode() ?: 0
		result = 31 * result + (headline?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "Forecasts10DaySource(dailyForecasts=$dailyForecasts, headline=$headline)"
	}
}
