package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

/** Air quality as the older screens keep it, in weather_info.air_quality_info. */
data class AirQualityInfoBean(
    @SerializedName("air_quality_text")
    val airQualityText: String?,
    @SerializedName("air_quality_value")
    val airQualityValue: Int?,
    @SerializedName("air_quality_link")
    val airQualityLink: String?,
    @SerializedName("last_update_time")
    val lastUpdateTime: Long?
)
