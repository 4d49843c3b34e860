package com.taltato.weather.repositories.bean

import p4.b_2

/**
 * Both unit systems are optional; either may be null when the source omits it.
 */
data class Minimum(
    @b_2("Imperial")
    val imperial: Imperial?,
    @b_2("Metric")
    val metric: Metric?
)
