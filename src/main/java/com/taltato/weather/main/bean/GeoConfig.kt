package com.taltato.weather.main.bean

import f4.c_2

/**
 * A missing key leaves the distance at 0.
 */
data class GeoConfig(
    @c_2("locate_ignore_distance")
    var locateIgnoreDistance: Int = 0,
)
