package com.taltato.weather.main.bean

import f4.c_2

/**
 * Every field is nullable, so each one may be absent from the response and must be checked.
 */
data class CurrentAirQualityBean(
    @c_2("data")
    var data: Data?,
    @c_2("status")
    var status: String?,
    @c_2("success")
    var success: Boolean?,
    @c_2("version")
    var version: Int?
)
