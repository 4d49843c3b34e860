/*
 * Holds one location's parsed daily and hourly forecast and turns it into lists ready for display.
 * Each builder makes a new mutable list and only reads the stored lists. Every temperature goes
 * through DensityUtils.convertTemperature with the caller's isCF flag. lastUpdateTime and
 * dataLanguage are var, so they can be set after parsing.
 */
package com.taltato.weather.main.bean

import com.taltato.weather.R
import com.taltato.weather.WeatherApplication
import com.google.gson.annotations.SerializedName
import g5.DensityUtils
import g5.TimeUtils

class DetailsWeatherInfoBean(
    @SerializedName("LocationKey")
    val locationKey: String,
    @SerializedName("daily_weather_info")
    val dailyList: List<DailyWeatherBean>?,
    @SerializedName("hourly_weather_info")
    val hourlyList: List<HourlyWeatherBean>?,
    @SerializedName("daily_weather_info_link")
    val dailyWeatherInfoLink: String?,
    @SerializedName("last_update_time")
    var lastUpdateTime: Long?,
    @SerializedName("data_language")
    var dataLanguage: String?
) {
    /**
     * The day icon and phrase are chosen only when isDefault is exactly true; false and null both
     * choose the night ones. nightIcon and dayIcon are still copied unchanged. A null or empty
     * dailyList gives an empty list.
     */
    fun convertDailyList(isCF: Boolean, isDefault: Boolean?): MutableList<DailyWeatherBean> =
        mutableListOf<DailyWeatherBean>().apply {
            dailyList?.forEach {
                this.add(DailyWeatherBean(
                    it.nightIcon,
                    it.dayIcon,
                    if (isDefault == true) it.dayIcon else it.nightIcon,
                    it.nightPhrase,
                    it.dayPhrase,
                    if (isDefault == true) it.dayPhrase else it.nightPhrase,
                    it.weekStr,
                    it.weekIndex,
                    DensityUtils.convertTemperature(isCF, it.temperatureMaximumValue),
                    DensityUtils.convertTemperature(isCF, it.temperatureMinimumValue)
                ))
            }
        }

    fun buildHourlyList(isCF: Boolean, curWeatherInfo: SimpleWeatherInfoBean?) =
        mutableListOf<HourlyWeatherBean>().apply {
            val application = WeatherApplication
            // Prepend a "now" entry built from the current weather unless the list already starts with one
            if (hourlyList?.isNotEmpty() == true && hourlyList.size <= 12 && application.getContext().getString(
                    R.string.now_text
                ) != hourlyList[0].hourlyStr
            )
                add(0, HourlyWeatherBean(
                    dateTime = TimeUtils.getInstance().getCurrentDateTime(),
                    hourlyStr = application.getContext().getString(R.string.now_text),
                    weatherIcon = curWeatherInfo?.weatherIcon,
                    tempratureValue = DensityUtils.convertTemperature(
                        isCF,
                        curWeatherInfo?.tempratureValue
                    ),
                    iconPhrase = curWeatherInfo?.weatherText
                ))
            // Each stored entry is copied, and formatHourlyStr gets both the dateTime and the raw
            // label to build the shown label.
            hourlyList?.forEachIndexed { _, hourlyForecast ->
                add(HourlyWeatherBean(
                    dateTime = hourlyForecast.dateTime,
                    hourlyStr = TimeUtils.getInstance()
                        .formatHourlyStr(WeatherApplication.getContext(), hourlyForecast.dateTime, hourlyForecast.hourlyStr),
                    weatherIcon = hourlyForecast.weatherIcon,
                    tempratureValue = DensityUtils.convertTemperature(isCF, hourlyForecast.tempratureValue),
                    iconPhrase = hourlyForecast.iconPhrase
                ))
            }
        }
}
