/*
 * Parcels a type string, an optional profile behind a 0/1 flag, and a required role string that is
 * written last and read last.
 */
package com.talrania.fcm.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileRolePayload(
    override val type: String,
    val profile: SimpleProfile?,
    val role: String
) : FirebaseMessagePayload, Parcelable {

    /**
     * Both strings are unwrapped with !!, so a null type or role in the parcel throws during
     * construction.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else SimpleProfile.CREATOR.createFromParcel(parcel),
        parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        if (profile == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            profile.writeToParcel(out, flags)
        }
        // The role follows the profile block, so it comes after the nested profile data when there
        // is a profile, or right after the 0 flag when there is not.
        out.writeString(role)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ProfileRolePayload> {
        override fun createFromParcel(parcel: Parcel) = ProfileRolePayload(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ProfileRolePayload>(size)
    }
}
