/*
 * Holds one location's cached weather record as a Gson-mapped data class whose JSON keys come from
 * the SerializedName annotations. Equality and hashing use the same ten fields and leave out air
 * quality, so two records that differ only there are equal. isUpToDate judges freshness from the
 * update times stored inside the nested weather and air-quality beans, not from the entity's own
 * timestamp fields.
 */
package com.taltato.weather.main.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * The explicit overrides below replace the generated equals, hashCode and toString, while copy and
 * the component functions are still generated from all eleven constructor properties.
 */
data class WeatherInfoEntity(
    @SerializedName("LocationKey")
    val locationKey: String,
    @SerializedName("simple_info_last_update_time")
    val simpleInfoLastUpdateTime: Long? = -1L,
    @SerializedName("simple_weather_info")
    val simpleWeatherInfo: SimpleWeatherInfoBean? = null,
    @SerializedName("details_info_last_update_time")
    val detailsInfoLastUpdateTime: Long? = -1L,
    @SerializedName("details_weather_info")
    val detailsWeatherInfo: DetailsWeatherInfoBean? = null,
    @SerializedName("city_info_last_update_time")
    var cityInfoLastUpdateTime: Long? = System.currentTimeMillis(),
    @SerializedName("city_info")
    var cityBean: CityBean? = null,
    @SerializedName("air_quality_info")
    val airQualityInfo: AirQualityInfoBean? = null,
    @SerializedName("use_type")
    var useType: Int? = 2,
    @SerializedName("city_visibility_state")
    var visibleState: Int? = 3,
    @SerializedName("data_type")
    val dataType: Int = 0
) {

    // Air quality info is not compared; the data type must match exactly.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class.java != WeatherInfoEntity::class.java) return false

        other as WeatherInfoEntity
        // dataType is compared exactly, so equality holds in both directions and matches hashCode.
        if (locationKey == other.locationKey &&
            simpleInfoLastUpdateTime == other.simpleInfoLastUpdateTime &&
            simpleWeatherInfo == other.simpleWeatherInfo &&
            detailsInfoLastUpdateTime == other.detailsInfoLastUpdateTime &&
            detailsWeatherInfo == other.detailsWeatherInfo &&
            cityInfoLastUpdateTime == other.cityInfoLastUpdateTime &&
            cityBean == other.cityBean &&
            useType == other.useType &&
            visibleState == other.visibleState &&
            dataType == other.dataType
        ) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Folds the same ten fields as equals with the usual 31 multiplier; a null field adds 0,
        // and the Int dataType is added as is.
        var result = locationKey.hashCode()
        result = 31 * result + (simpleInfoLastUpdateTime?.hashCode() ?: 0)
        result = 31 * result + (simpleWeatherInfo?.hashCode() ?: 0)
        result = 31 * result + (detailsInfoLastUpdateTime?.hashCode() ?: 0)
        result = 31 * result + (detailsWeatherInfo?.hashCode() ?: 0)
        result = 31 * result + (cityInfoLastUpdateTime?.hashCode() ?: 0)
        result = 31 * result + (cityBean?.hashCode() ?: 0)
        result = 31 * result + (useType?.hashCode() ?: 0)
        result = 31 * result + (visibleState?.hashCode() ?: 0)
        result = 31 * result + dataType
        return result
    }

    /**
     * True when all weather parts are present and each was updated within the last 30 minutes.
     */
    fun isUpToDate(): Boolean {
        // A blank locationKey on the entity, or on either weather bean, makes the record stale,
        // and so does a null bean, since TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(locationKey)) return false
        if (TextUtils.isEmpty(simpleWeatherInfo?.locationKey)) return false
        if (TextUtils.isEmpty(detailsWeatherInfo?.locationKey)) return false
        // When the bean or its time is null the fallback is -1, so the age becomes now plus one
        // and exceeds the 1800000 ms limit; for example, a time 1800001 ms old fails while one
        // exactly 1800000 ms old passes, and a time in the future gives a negative age and passes.
        if (System.currentTimeMillis() - (simpleWeatherInfo?.lastUpdateTime
                ?: -1L) > 1800000L
        ) return false
        if (System.currentTimeMillis() - (detailsWeatherInfo?.lastUpdateTime
                ?: -1L) > 1800000L
        ) return false
        // Air quality is required here even though equals ignores it, so a null airQualityInfo
        // makes the record stale.
        if (System.currentTimeMillis() - (airQualityInfo?.lastUpdateTime
                ?: -1L) > 1800000L
        ) return false
        return true
    }

    override fun toString(): String {
        // Prints all eleven properties, including airQualityInfo, which equals and hashCode skip.
        return "WeatherInfoEntity(" +
                "locationKey=$locationKey, " +
                "simpleInfoLastUpdateTime=$simpleInfoLastUpdateTime, " +
                "simpleWeatherInfo=$simpleWeatherInfo, " +
                "detailsInfoLastUpdateTime=$detailsInfoLastUpdateTime, " +
                "detailsWeatherInfo=$detailsWeatherInfo, " +
                "cityInfoLastUpdateTime=$cityInfoLastUpdateTime, " +
                "cityBean=$cityBean, " +
                "airQualityInfo=$airQualityInfo, " +
                "useType=$useType, " +
                "visibleState=$visibleState, " +
                "dataType=$dataType" +
                ")"
    }
}
