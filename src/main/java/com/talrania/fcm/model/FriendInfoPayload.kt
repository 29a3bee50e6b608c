/*
 * Parcels a payload holding a type string and an optional friend, writing the string first and
 * then a 0 or 1 flag that tells the reader whether friend data follows.
 */
package com.talrania.fcm.model

import android.os.Parcel
import android.os.Parcelable

data class FriendInfoPayload(
    override val type: String,
    val friend: SimpleUser?,
) : FirebaseMessagePayload, Parcelable {

    /**
     * A zero flag yields null without reading anything more. Any other value makes SimpleUser read
     * its own fields next.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else SimpleUser.CREATOR.createFromParcel(parcel),
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        if (friend == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            friend.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FriendInfoPayload> {
        override fun createFromParcel(parcel: Parcel) = FriendInfoPayload(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FriendInfoPayload>(size)
    }
}
