package com.talrania.user.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * A language of the app's config ("langs"). Only id is required, so a user's language can be sent
 * as Language(id).
 */
@JsonClass(generateAdapter = true)
data class Language(
    val id: Int,
    val code: String? = null,
    val name: String? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Language> {
        override fun createFromParcel(parcel: Parcel) = Language(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<Language>(size)
    }

    override fun describeContents() = 0
    /**
     * Write order must match createFromParcel: id, code, name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id); writeString(code); writeString(name)
    }
}
