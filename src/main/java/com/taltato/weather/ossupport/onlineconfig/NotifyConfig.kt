/*
 * Gson model for "notify_config": a trigger repeat interval and a minimum request interval, both
 * Long.
 */
package com.taltato.weather.ossupport.onlineconfig

import com.google.gson.annotations.SerializedName

data class NotifyConfig(
    @SerializedName("trigger_repeat_interval")
    val triggerRepeatInterval: Long,
    @SerializedName("request_min_interval")
    val requestMinInterval: Long
)
