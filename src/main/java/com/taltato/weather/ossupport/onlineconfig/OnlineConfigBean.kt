/*
 * Gson target for the config JSON, whose "content" array holds ConfigContent entries.
 */
package com.taltato.weather.ossupport.onlineconfig

import com.google.gson.annotations.SerializedName

data class OnlineConfigBean(
    @SerializedName("content")
    val content: List<ConfigContent>
)
