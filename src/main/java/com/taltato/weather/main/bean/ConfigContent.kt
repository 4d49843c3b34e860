/*
 * Gson-mapped config payload pairing a version number with nested geo configuration.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

data class ConfigContent(
    @SerializedName("version")
    var version: Int?,
    @SerializedName("geo_config")
    var geoConfig: GeoConfig?
)
