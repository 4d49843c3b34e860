package com.taltato.weather.repositories.bean

import p4.b_2

/**
 * Every channel, hex and name are nullable, so any may be absent.
 */
data class Color(
    @b_2("Blue")
    val blue: Int?,
    @b_2("Green")
    val green: Int?,
    @b_2("Hex")
    val hex: String?,
    @b_2("Name")
    val name: String?,
    @b_2("Red")
    val red: Int?
)
