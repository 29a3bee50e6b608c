/*
 * Models a gamer tag as an id, a username and the service it belongs to.
 */
package com.talrania.user.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GamerTag(
    val id: Int,
    val username: String,
    @Json(name = "gamer_tag_service")
    val service: GamerTagService
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(username)
        // The service's id and name go into the same parcel right after the username, with no
        // class marker.
        service.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GamerTag> {
        override fun createFromParcel(parcel: Parcel): GamerTag {
            return GamerTag(
                parcel.readInt(),
                parcel.readString()!!,
                GamerTagService.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GamerTag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GamerTag> = Creator()
    }
}
