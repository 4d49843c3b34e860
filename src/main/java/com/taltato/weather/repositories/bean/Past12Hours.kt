package com.taltato.weather.repositories.bean

import p4.b_2

/**
 * Same quantity in two unit systems; either may be absent.
 */
data class Past12Hours(
    @field:b_2("Imperial")
    val imperial: Imperial?,
    @field:b_2("Metric")
    val metric: Metric?
)
