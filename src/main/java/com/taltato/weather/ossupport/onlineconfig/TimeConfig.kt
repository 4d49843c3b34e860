/*
 * Gson model for "invalid_time", which OnLineConfigUtils reads as minutes.
 */
package com.taltato.weather.ossupport.onlineconfig

import com.google.gson.annotations.SerializedName

data class TimeConfig(
    @SerializedName("invalid_time")
    val invalidTime: Long
)
