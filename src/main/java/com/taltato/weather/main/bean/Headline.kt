/*
 * Headline read from JSON that holds only a nullable MobileLink string.
 */
package com.taltato.weather.main.bean

import com.google.gson.annotations.SerializedName

data class Headline(
    @SerializedName("MobileLink")
    var mobileLink: String? = null,
)
