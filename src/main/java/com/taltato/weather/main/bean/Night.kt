package com.taltato.weather.main.bean

import f4.c_2

/**
 * Nullable defaults let a night block without icon or phrase still parse.
 */
data class Night(
    @c_2("Icon")
    var icon: Int? = null,
    @c_2("IconPhrase")
    var iconPhrase: String? = null
)
