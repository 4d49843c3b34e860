/*
 * Gson model for the root of the online config JSON. Each section is a nullable nested object, and
 * a section missing from the JSON stays null. The "network_exception_config" key maps to
 * socketExceptionMsgConfig.
 */
package com.taltato.weather.ossupport.onlineconfig

import com.google.gson.annotations.SerializedName

data class ConfigContent(
    @SerializedName("version")
    val version: Int?,
    @SerializedName("geo_config")
    val geoConfig: GeoConfig?,
    @SerializedName("time_config")
    val timeConfig: TimeConfig?,
    @SerializedName("notify_config")
    val notifyConfig: NotifyConfig?,
    @SerializedName("network_exception_config")
    val socketExceptionMsgConfig: NetWorkExceptionConfig?,
    @SerializedName("delay_request_config")
    val delayRequestConfig: DelayRequestConfig?
)
