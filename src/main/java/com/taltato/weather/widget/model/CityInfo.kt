/*
 * Holds a city's location key, name, country name and country id, with JSON field names fixed by
 * @SerializedName, value equality over all four fields, and Parcelable support. writeToParcel
 * writes the four strings in declaration order and CityInfoCreator reads them back positionally in
 * that same order, so the two sides must change together.
 */
package com.taltato.weather.widget.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CityInfo(
    @SerializedName("locationKey") private var locationKey: String? = null,
    @SerializedName("locationName") private var locationName: String? = null,
    @SerializedName("countryName") private var countryName: String? = null,
    @SerializedName("countryId") private var countryId: String? = null
) : Parcelable {

    /**
     * Equal only when all four fields match; nulls compare equal to nulls, so two all-null
     * instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CityInfo) return false

        if (locationKey != other.locationKey) return false
        if (locationName != other.locationName) return false
        if (countryName != other.countryName) return false
        if (countryId != other.countryId) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0, so an all-null instance hashes to 0; it uses the same four
        // fields as equals, keeping the two consistent.
        var result = locationKey?.hashCode() ?: 0
        result = 31 * result + (locationName?.hashCode() ?: 0)
        result = 31 * result + (countryName?.hashCode() ?: 0)
        result = 31 * result + (countryId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CityInfo(locationKey=$locationKey, locationName=$locationName, countryName=$countryName, countryId=$countryId)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(locationKey)
        out.writeString(locationName)
        out.writeString(countryName)
        out.writeString(countryId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class CityInfoCreator : Parcelable.Creator<CityInfo> {

        override fun createFromParcel(parcel: Parcel): CityInfo {
            return CityInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CityInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CityInfo> = CityInfoCreator()
    }
}
