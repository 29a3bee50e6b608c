/*
 * A country record with a required numeric id and optional code, flag and name, read from JSON by
 * Moshi and passed between Android components as a Parcelable.
 */
package com.talrania.user.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Country(
    val id: Int,
    val code: String? = null,
    val flag: String? = null,
    val name: String? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel) = Country(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<Country>(size)
    }

    override fun describeContents() = 0
    /**
     * The write order must match the read order in createFromParcel: id, code, flag, name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id); writeString(code); writeString(flag); writeString(name)
    }

    override fun toString() = name ?: super.toString()
}
