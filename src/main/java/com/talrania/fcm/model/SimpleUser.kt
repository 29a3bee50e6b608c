/*
 * Works like the profile parcel round trip but without the type field: id, name and avatar path
 * are written and read back in that order.
 */
package com.talrania.fcm.model

import android.os.Parcel
import android.os.Parcelable

data class SimpleUser(val id: Int, val name: String?, val avatarPath: String?) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        writeString(name)
        writeString(avatarPath)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SimpleUser> {
        /**
         * The read order must match writeToParcel. A null name or path is written and read back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel): SimpleUser = SimpleUser(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString())
        override fun newArray(size: Int): Array<SimpleUser?> = arrayOfNulls(size)
    }
}
