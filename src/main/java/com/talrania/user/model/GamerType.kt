/*
 * A gamer type, one kind of DNA item: Moshi's generated adapter reads it from JSON, and it is
 * written to and read from parcels by hand. The nested Creator rebuilds it by reading the fields
 * in the same order writeToParcel writes them.
 */
package com.talrania.user.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GamerType(
    override val id: Int,
    override val label: String?,
    override val color: String?,
) : DnaItem, Parcelable {
    override val colorAsInt: Int
        get() = Color.parseColor(color)

    /**
     * Writes id, label, then color; createFromParcel must read them back in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(label)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // A null label prints as an empty string.
        return label ?: ""
    }

    class Creator : Parcelable.Creator<GamerType> {
        override fun createFromParcel(parcel: Parcel): GamerType {
            return GamerType(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<GamerType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GamerType> = Creator()
    }
}
