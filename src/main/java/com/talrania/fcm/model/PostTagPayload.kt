/*
 * Parcels a post-tag payload as the type string, then the post id, then a presence flag, with the
 * tagger written only when it is present.
 */
package com.talrania.fcm.model

import android.os.Parcel
import android.os.Parcelable

data class PostTagPayload(
    override val type: String,
    val postId: Int,
    val tagger: SimpleUser?
) : FirebaseMessagePayload, Parcelable {

    /**
     * If the parcel holds a null type string, construction fails here with a NullPointerException
     * from !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() == 0) null else SimpleUser.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeInt(postId)
        if (tagger == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tagger.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    /**
     * The companion named CREATOR becomes the static field Android uses to rebuild instances and
     * typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<PostTagPayload> {
        override fun createFromParcel(parcel: Parcel) = PostTagPayload(parcel)
        override fun newArray(size: Int) = arrayOfNulls<PostTagPayload>(size)
    }
}
