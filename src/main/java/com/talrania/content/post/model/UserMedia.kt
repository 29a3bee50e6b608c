/*
 * Holds an id and an optional User as a TagMedia, with Moshi reading the user from the element key
 * and a hand-written Parcel format carrying both fields.
 */
package com.talrania.content.post.model

import android.os.Parcel
import android.os.Parcelable
import com.talrania.user.model.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserMedia(
    override val id: Int = 0,
    @Json(name = "element")
    override val media: User? = null
): TagMedia<User?> {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        // A 0/1 presence flag is written before the user's fields, and createFromParcel reads id,
        // flag, then User in that same order, so the two methods must change together.
        if (this.media == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            media.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<UserMedia?> {
        override fun createFromParcel(parcel: Parcel): UserMedia {
            return UserMedia(
                parcel.readInt(), if (parcel.readInt() == 0) null
                else User.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(flags: Int): Array<UserMedia?> {
            return arrayOfNulls(flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UserMedia?> = Creator()
    }
}
