package com.taltato.weather.repositories.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A city as the app keeps it: in memory, as JSON in the city tables, and as an intent extra.
 */
data class Locations(
    @SerializedName("country")
    val country: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("location_key")
    val locationKey: String?,
    @SerializedName("admin_area")
    val adminArea: String?,
    @SerializedName("latitude")
    var latitude: Double?,
    @SerializedName("longitude")
    var longitude: Double?
) : WeatherInfo(), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel exactly. writeValue records a
     * type for each value, so null coordinates and a null time survive the trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(country)
        dest.writeString(city)
        dest.writeString(locationKey)
        dest.writeString(adminArea)
        dest.writeValue(latitude)
        dest.writeValue(longitude)
        // lastUpdateTime is not a constructor parameter, so it is written last and set after
        // construction on the read side.
        dest.writeValue(lastUpdateTime)
    }

    companion object CREATOR : Parcelable.Creator<Locations> {
        override fun createFromParcel(source: Parcel): Locations {
            val loader = Locations::class.java.classLoader
            return Locations(
                source.readString(), source.readString(), source.readString(), source.readString(),
                source.readValue(loader) as Double?, source.readValue(loader) as Double?
            ).apply { lastUpdateTime = source.readValue(loader) as Long? }
        }

        override fun newArray(size: Int): Array<Locations?> = arrayOfNulls(size)
    }
}
