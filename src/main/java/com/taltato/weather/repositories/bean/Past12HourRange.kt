package com.taltato.weather.repositories.bean

import p4.b_2

/**
 * Either bound may be null independently, so check each before use.
 */
data class Past12HourRange(
    @field:b_2("Maximum")
    val maximum: Maximum?,
    @field:b_2("Minimum")
    val minimum: Minimum?
)
