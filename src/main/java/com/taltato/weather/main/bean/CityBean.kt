package com.taltato.weather.main.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A city of the older screens (city list, city search, widget city pick); stored as JSON in
 * weather_info.city_info and handed on as an intent extra.
 */
data class CityBean(
    @SerializedName("LocationKey")
    val locationKey: String?,
    @SerializedName("City")
    val city: String?,
    @SerializedName("Country")
    val country: String?,
    @SerializedName("AdministrativeArea")
    val administrativeArea: String?,
    @SerializedName("Latitude")
    var latitude: Double? = null,
    @SerializedName("Longitude")
    var longitude: Double? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(locationKey)
        dest.writeString(city)
        dest.writeString(country)
        dest.writeString(administrativeArea)
        dest.writeValue(latitude)
        dest.writeValue(longitude)
    }

    companion object CREATOR : Parcelable.Creator<CityBean> {
        override fun createFromParcel(source: Parcel): CityBean {
            val loader = CityBean::class.java.classLoader
            return CityBean(
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readValue(loader) as Double?, source.readValue(loader) as Double?
            )
        }

        override fun newArray(size: Int): Array<CityBean?> = arrayOfNulls(size)
    }
}
