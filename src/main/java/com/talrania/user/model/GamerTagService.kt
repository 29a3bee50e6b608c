/*
 * Describes the service a gamer tag is registered on, with an id and a name. It is parceled on its
 * own and also inline inside GamerTag's parcel.
 */
package com.talrania.user.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GamerTagService(
    val id: Int,
    val name: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GamerTagService> {
        override fun createFromParcel(parcel: Parcel): GamerTagService {
            return GamerTagService(
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GamerTagService?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GamerTagService> = Creator()
    }
}
