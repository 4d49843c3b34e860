/*
 * Carries one card widget's ids, view JSON, user id and three extra strings between processes as a
 * Parcelable. equals and hashCode both cover all eight fields, so equal instances hash alike.
 * Since every field is mutable, changing one after the object is put in a hash-based collection
 * changes its hash.
 */
package com.taltato.cardservice

import android.os.Parcel
import android.os.Parcelable

class CardWidgetViewInfo(
    var widgetId: Int, var cardId: Int,
    var hostId: Int,
    var viewJson: String?,
    var userId: Int,
    var ext1: String?,
    var ext2: String?,
    var ext3: String?
) : Parcelable {
    /**
     * Gives zero for every Int and null for every String.
     */
    constructor() : this(0, 0, 0, null, 0, null, null, null)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CardWidgetViewInfo) return false
        if (widgetId != other.widgetId) return false
        if (cardId != other.cardId) return false
        if (hostId != other.hostId) return false
        if (viewJson != other.viewJson) return false
        if (userId != other.userId) return false
        if (ext1 != other.ext1) return false
        if (ext2 != other.ext2) return false
        if (ext3 != other.ext3) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, with a null
        // String counting as 0, so field order affects the result.
        var result = widgetId.hashCode()
        result = 31 * result + cardId.hashCode()
        result = 31 * result + hostId.hashCode()
        result = 31 * result + (viewJson?.hashCode() ?: 0)
        result = 31 * result + userId.hashCode()
        result = 31 * result + (ext1?.hashCode() ?: 0)
        result = 31 * result + (ext2?.hashCode() ?: 0)
        result = 31 * result + (ext3?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CardWidgetViewInfo(widgetId=$widgetId, cardId=$cardId, hostId=$hostId, viewJson=$viewJson, userId=$userId, ext1=$ext1, ext2=$ext2, ext3=$ext3)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in the order widgetId, cardId, hostId, viewJson, userId, ext1, ext2, ext3. Any added
     * field must be written and read at the same position.
     */
    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeInt(widgetId)
        out.writeInt(cardId)
        out.writeInt(hostId)
        out.writeString(viewJson)
        out.writeInt(userId)
        out.writeString(ext1)
        out.writeString(ext2)
        out.writeString(ext3)
    }

    class CardWidgetViewInfoCreator : Parcelable.Creator<CardWidgetViewInfo> {
        override fun createFromParcel(parcel: Parcel): CardWidgetViewInfo {
            // The arguments are positional, so the reads must follow the order used in
            // writeToParcel.
            return CardWidgetViewInfo(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CardWidgetViewInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardWidgetViewInfo> = CardWidgetViewInfoCreator()
    }
}
