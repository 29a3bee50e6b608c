/*
 * Parcels a pair of optional users under a type string, with each user preceded by its own 0/1
 * presence flag. A null user1 therefore takes up a single int, and user2's flag comes directly
 * after it.
 */
package com.talrania.fcm.model

import android.os.Parcel
import android.os.Parcelable

data class FriendRelationPayload(
    override val type: String,
    val user1: SimpleUser?,
    val user2: SimpleUser?,
) : FirebaseMessagePayload, Parcelable {

    /**
     * Kotlin evaluates the arguments left to right, so user1's flag and data are read before
     * user2's, matching the write order.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else SimpleUser.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else SimpleUser.CREATOR.createFromParcel(parcel),
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        if (user1 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            user1.writeToParcel(out, flags)
        }
        if (user2 == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            user2.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FriendRelationPayload> {
        override fun createFromParcel(parcel: Parcel) = FriendRelationPayload(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FriendRelationPayload>(size)
    }
}
