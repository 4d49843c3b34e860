package com.taltato.weather.main.bean

import f4.c_2

/**
 * Every field defaults to null so a payload without the key still parses.
 */
data class Headline(
    @c_2("MobileLink")
    var mobileLink: String? = null,
)
