/*
 * Notice data read from JSON: weather phrase, location name and date-time string, all nullable and
 * read-only.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

data class NoticeBean(
    @SerializedName("IconPhrase")
    val iconPhrase: String?,
    @SerializedName("LocationName")
    val locationName: String?,
    @SerializedName("DateTime")
    val dateTime: String?
)
