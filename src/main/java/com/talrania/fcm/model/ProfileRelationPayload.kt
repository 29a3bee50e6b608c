/*
 * Parcels a profile and a user under a type string, each of them optional and guarded by its own
 * 0/1 flag. Reading and writing follow the same order, with the profile before the user.
 */
package com.talrania.fcm.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileRelationPayload(
    override val type: String,
    val profile: SimpleProfile?,
    val user: SimpleUser?
) : FirebaseMessagePayload, Parcelable {

    /**
     * If a nested SimpleProfile read consumed a different number of fields than it wrote, the user
     * flag that follows would be misread.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else SimpleProfile.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else SimpleUser.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        if (profile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            profile.writeToParcel(out, flags)
        }
        if (user == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            user.writeToParcel(out, flags)
        }
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ProfileRelationPayload> {
        override fun createFromParcel(parcel: Parcel) = ProfileRelationPayload(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ProfileRelationPayload>(size)
    }
}
