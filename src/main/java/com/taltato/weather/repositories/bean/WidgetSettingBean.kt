/*
 * Holds a widget's settings as a mutable, Gson-serialized record with two location slots: a
 * current (geo) one and a specific one. locationType picks the active slot, and the key and name
 * getters read from it. The companion copy builds a new instance, while copyOf overwrites this one
 * in place. equals and hashCode cover every field.
 */
package com.taltato.weather.repositories.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so the no-argument constructor used by copy yields id 0, the red
 * indicator shown, locationType 0 (geo) and null location fields.
 */
data class WidgetSettingBean(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("is_show_red_indicator")
    var isShowRedIndicator: Boolean = true,
    @SerializedName("locationType")
    var locationType: Int = 0,
    @SerializedName("current_locationKey")
    var currentLocationKey: String? = null,
    @SerializedName("current_LocationName")
    var currentLocationName: String? = null,
    @SerializedName("current_countryName")
    var currentCountryName: String? = null,
    @SerializedName("specific_locationKey")
    var specificLocationKey: String? = null,
    @SerializedName("specific_locationName")
    var specificLocationName: String? = null,
    @SerializedName("specific_countryName")
    var specificCountryName: String? = null
) {

    companion object {
        /**
         * Returns a separate instance with all nine fields taken from source, so reassigning a
         * field on one leaves the other unchanged.
         */
        fun copy(source: WidgetSettingBean): WidgetSettingBean {
            val settingBean = WidgetSettingBean().also {
                it.id = source.id
                it.isShowRedIndicator = source.isShowRedIndicator
                it.locationType = source.locationType
                it.currentLocationKey = source.currentLocationKey
                it.currentLocationName = source.currentLocationName
                it.currentCountryName = source.currentCountryName
                it.specificLocationKey = source.specificLocationKey
                it.specificLocationName = source.specificLocationName
                it.specificCountryName = source.specificCountryName
            }
            return settingBean
        }
    }

    /**
     * Overwrites every field of this instance from source and keeps the same object identity.
     */
    fun copyOf(source: WidgetSettingBean) {
        id = source.id
        isShowRedIndicator = source.isShowRedIndicator
        locationType = source.locationType
        currentLocationKey = source.currentLocationKey
        currentLocationName = source.currentLocationName
        currentCountryName = source.currentCountryName
        specificLocationKey = source.specificLocationKey
        specificLocationName = source.specificLocationName
        specificCountryName = source.specificCountryName
    }

    /**
     * With locationType 0 this returns currentLocationKey. Any other value, such as 1, returns
     * specificLocationKey, even when that is null.
     */
    fun getWidgetLocationKey(): String? =
        if (isGeoType()) currentLocationKey else specificLocationKey

    fun getWidgetLocationName(): String? =
        if (isGeoType()) currentLocationName else specificLocationName

    fun isGeoType() = locationType == 0

    /**
     * The isGeo argument decides which slot is written, not locationType, so a call can fill the
     * inactive slot. A null city clears all three fields of the chosen slot.
     */
    fun updateCityInfo(city: Locations?, isGeo: Boolean) {
        if (isGeo) {
            this.currentLocationKey = city?.locationKey
            this.currentLocationName = city?.city
            this.currentCountryName = city?.country
        } else {
            this.specificLocationKey = city?.locationKey
            this.specificLocationName = city?.city
            this.specificCountryName = city?.country
        }
    }

    // Compares by exact class rather than instanceof
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WidgetSettingBean

        // All nine fields must match, and nullable strings are compared by value.
        if (id != other.id) return false
        if (isShowRedIndicator != other.isShowRedIndicator) return false
        if (locationType != other.locationType) return false
        if (currentLocationKey != other.currentLocationKey) return false
        if (currentLocationName != other.currentLocationName) return false
        if (currentCountryName != other.currentCountryName) return false
        if (specificLocationKey != other.specificLocationKey) return false
        if (specificLocationName != other.specificLocationName) return false
        if (specificCountryName != other.specificCountryName) return false

        return true
    }

    /**
     * Combines the same nine fields as equals with multiplier 31, and a null string adds 0, so
     * equal instances get the same hash.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + isShowRedIndicator.hashCode()
        result = 31 * result + locationType
        result = 31 * result + (currentLocationKey?.hashCode() ?: 0)
        result = 31 * result + (currentLocationName?.hashCode() ?: 0)
        result = 31 * result + (currentCountryName?.hashCode() ?: 0)
        result = 31 * result + (specificLocationKey?.hashCode() ?: 0)
        result = 31 * result + (specificLocationName?.hashCode() ?: 0)
        result = 31 * result + (specificCountryName?.hashCode() ?: 0)
        return result
    }
}
