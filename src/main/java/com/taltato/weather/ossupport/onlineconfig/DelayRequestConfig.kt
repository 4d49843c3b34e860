/*
 * Gson model for "delay_request_config": a request delay time and a filter window's start and end
 * times, all held as Int.
 */
package com.taltato.weather.ossupport.onlineconfig

import com.google.gson.annotations.SerializedName

data class DelayRequestConfig(
    @SerializedName("request_delay_time")
    val requestDelayTime: Int,
    @SerializedName("filter_end_time")
    val filterEndTime: Int,
    @SerializedName("filter_start_time")
    val filterStartTime: Int,
)
