package com.taltato.weather.ossupport.onlineconfig

import b4.b_2

/**
 * Each element of the serialized "content" array becomes one ConfigContent in this list.
 */
data class GeoOnlineConfigBean(
    @field:b_2("content")
    val content: List<ConfigContent>,
)
