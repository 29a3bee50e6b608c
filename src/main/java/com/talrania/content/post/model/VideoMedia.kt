/*
 * Pairs a Video with its id, an in-channel flag and the Post it comes from, mapping the JSON keys
 * element and origin onto the media and post properties of ViewableMedia. It is parcelled with a
 * 0/1 int before each nullable nested object, and createFromParcel reads in the same order as
 * writeToParcel writes.
 */
package com.talrania.content.post.model

import android.os.Parcel
import android.os.Parcelable
import com.talrania.util.image.model.DistantImage
import com.talrania.util.image.model.Image
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoMedia(
    override val id: Int = 0,
    @Json(name = "element")
    override val media: Video? = null,
    @Json(name = "in_channel")
    var inChannel: Boolean = false,
    @Json(name = "origin")
    override val post: Post? = null
): ViewableMedia<Video> {
    /**
     * Recomputed on each read: null when there is no video or the video has no thumbnail,
     * otherwise a DistantImage built from the thumbnail string.
     */
    override val image: Image?
        get() = media?.run {
            thumbnail?.let { DistantImage(it) }
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(id)
            if(media==null) {
                writeInt(0)
            } else {
                writeInt(1)
                media.writeToParcel(this, flags)
            }
            // Stored as an int; the reader treats any nonzero value as true.
            writeInt(if(inChannel)1 else 0)
            if(post==null) {
                writeInt(0)
            } else {
                writeInt(1)
                post.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoMedia> {
        override fun createFromParcel(parcel: Parcel): VideoMedia {
            return VideoMedia(
                parcel.readInt(),
                if(parcel.readInt()==0) null else Video.CREATOR.createFromParcel(parcel),
                parcel.readInt()!=0,
                if(parcel.readInt()==0) null else Post.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<VideoMedia?> {
            return arrayOfNulls(size)
        }
    }
}
