/*
 * Flattens a comment-tag notification payload into an Android Parcel and rebuilds it from one.
 * Both paths must stay in step: first the type string, then the three int ids, then a presence
 * flag, with the tagger written after it only when it is non-null.
 */
package com.talrania.fcm.model

import android.os.Parcel
import android.os.Parcelable

data class CommentTagPayload(
    override val type: String,
    val commentId: Int,
    val parentId: Int,
    val postId: Int,
    val tagger: SimpleUser?
) : FirebaseMessagePayload, Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A null type string in the
     * parcel makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else SimpleUser.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeInt(commentId)
        out.writeInt(parentId)
        out.writeInt(postId)
        if (tagger == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tagger.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CommentTagPayload> {
        override fun createFromParcel(parcel: Parcel) = CommentTagPayload(parcel)
        override fun newArray(size: Int) = arrayOfNulls<CommentTagPayload>(size)
    }
}
