package com.taltato.weather.main.bean

import f4.c_2

/**
 * The c_2 names are the serialized keys, so renaming a property leaves the payload mapping
 * unchanged.
 */
data class ConfigContent(
    @c_2("version")
    var version: Int?,
    @c_2("geo_config")
    var geoConfig: GeoConfig?
)
