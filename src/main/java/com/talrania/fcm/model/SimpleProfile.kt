/*
 * Packs a profile's id, type, name and avatar path into a Parcel, and the CREATOR companion
 * rebuilds it, so the profile can pass between Android components.
 */
package com.talrania.fcm.model

import android.os.Parcel
import android.os.Parcelable

data class SimpleProfile(val id: Int, val type: String?, val name: String?, val avatarPath: String?) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        writeString(type)
        writeString(name)
        writeString(avatarPath)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SimpleProfile> {
        /**
         * Reads must follow writeToParcel's order. Swapping two string reads would silently swap
         * fields, since all three are nullable strings.
         */
        override fun createFromParcel(parcel: Parcel): SimpleProfile = SimpleProfile(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())
        override fun newArray(size: Int): Array<SimpleProfile?> = arrayOfNulls(size)
    }
}
