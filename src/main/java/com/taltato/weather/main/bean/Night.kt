/*
 * Night-time icon number and phrase read from JSON; both default to null.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

data class Night(
    @SerializedName("Icon")
    var icon: Int? = null,
    @SerializedName("IconPhrase")
    var iconPhrase: String? = null
)
