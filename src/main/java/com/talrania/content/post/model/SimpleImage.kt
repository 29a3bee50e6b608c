/*
 * Wraps an Image as an ImageWithPost whose id comes from the image's id and whose post is always
 * null, so only the image is written to a Parcel.
 */
package com.talrania.content.post.model

import android.os.Parcel
import android.os.Parcelable
import com.talrania.util.image.model.Image
import com.squareup.moshi.Json

data class SimpleImage(override val image: Image): ImageWithPost {
    override val id: Int = image.id.toInt()

    @Json(name = "origin")
    override val post: Post? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(image, flags)
    }

    class Creator : Parcelable.Creator<SimpleImage?> {
        override fun createFromParcel(parcel: Parcel): SimpleImage {
            // Reads back the single Image written by writeToParcel, and the !! throws if that
            // entry was null.
            return SimpleImage(
                parcel.readParcelable(
                    SimpleImage::class.java.classLoader
                )!!
            )
        }

        override fun newArray(size: Int): Array<SimpleImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SimpleImage?> = Creator()
    }
}
