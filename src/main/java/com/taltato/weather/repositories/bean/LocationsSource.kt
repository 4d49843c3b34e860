package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * One city of the location search response; every field may be null, including the admin-area list
 * and each of its elements.
 */
data class LocationsSource(
    @SerializedName("Key")
    val key: String?,
    @SerializedName("LocalizedName")
    val localizedName: String?,
    @SerializedName("EnglishName")
    val englishName: String?,
    @SerializedName("Country")
    val country: Country?,
    @SerializedName("AdministrativeArea")
    val administrativeArea: SupplementalAdminArea?,
    @SerializedName("GeoPosition")
    val geoPosition: GeoPosition?,
    @SerializedName("SupplementalAdminAreas")
    val supplementalAdminAreas: List<SupplementalAdminArea?>?,
    @SerializedName("ParentCity")
    val parentCity: ParentCity?
)
