package com.taltato.weather.repositories.bean

import p4.b_2

/**
 * Rise and set come twice, as strings and as epoch integers; all six may be null.
 */
data class Moon(
    @b_2("Age") val age: Int?,
    @b_2("EpochRise") val epochRise: Int?,
    @b_2("EpochSet") val epochSet: Int?,
    @b_2("Phase") val phase: String?,
    @b_2("Rise") val rise: String?,
    @b_2("Set") val set: String?
)
