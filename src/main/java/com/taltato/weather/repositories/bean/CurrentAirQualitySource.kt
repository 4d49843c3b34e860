package com.taltato.weather.repositories.bean

import p4.b_2

/**
 * success is Boolean?, so null must be handled apart from false.
 */
data class CurrentAirQualitySource (
    @b_2("data")
    val data: Data?,
    @b_2("status")
    val status: String?,
    @b_2("success")
    val success: Boolean?,
    @b_2("version")
    val version: Int?
)
