/*
 * Carries a type string, thread and message ids, and an optional sender through a Parcel.
 * writeToParcel and the Parcel constructor must list the fields in the same order, because the
 * parcel holds no field names.
 */
package com.talrania.fcm.model

import android.os.Parcel
import android.os.Parcelable

data class NewMessagePayload(
    override val type: String,
    val threadId: Int,
    val messageId: Int,
    val sender: SimpleUser?
) : FirebaseMessagePayload, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else SimpleUser.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeInt(threadId)
        out.writeInt(messageId)
        // Writing only 0 for a missing sender lets the reader return null without calling
        // SimpleUser.
        if (sender == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sender.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NewMessagePayload> {
        override fun createFromParcel(parcel: Parcel) = NewMessagePayload(parcel)
        override fun newArray(size: Int) = arrayOfNulls<NewMessagePayload>(size)
    }
}
