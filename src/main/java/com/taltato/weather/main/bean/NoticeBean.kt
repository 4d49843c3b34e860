package com.taltato.weather.main.bean

import f4.c_2

/**
 * Fields are nullable because any key may be absent from the payload.
 */
data class NoticeBean(
    @c_2("IconPhrase")
    val iconPhrase: String?,
    @c_2("LocationName")
    val locationName: String?,
    @c_2("DateTime")
    val dateTime: String?
)
