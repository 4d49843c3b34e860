/*
 * Gson-mapped remote config payload whose "content" JSON array becomes a ConfigContent list.
 */
package com.taltato.weather.ossupport.onlineconfig

import com.google.gson.annotations.SerializedName

data class GeoOnlineConfigBean(
    @field:SerializedName("content")
    val content: List<ConfigContent>,
)
