/*
 * Gson model for "geo_config": the locate_ignore_distance value and a nullable max_location_cache
 * count.
 */
package com.taltato.weather.ossupport.onlineconfig

import com.google.gson.annotations.SerializedName

data class GeoConfig(
    @SerializedName("locate_ignore_distance")
    val locateIgnoreDistance: Int,
    @SerializedName("max_location_cache")
    val maxLocationCache: Int?
)
