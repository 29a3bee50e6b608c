/*
 * Holds optional post text and an optional Uri, and writes them to and rebuilds them from an
 * Android Parcel through the CREATOR companion.
 */
package com.talrania.content.post.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class PostContent(
    val text: String? = null,
    val uri: Uri? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostContent> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel, which reads the string first and the Uri
     * second.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeParcelable(uri, flags)
    }

    class Creator : Parcelable.Creator<PostContent> {
        /**
         * PostContent's class loader is passed so readParcelable can resolve the Uri creator.
         */
        override fun createFromParcel(parcel: Parcel): PostContent {
            return PostContent(
                parcel.readString(),
                parcel.readParcelable(PostContent::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PostContent?> {
            return arrayOfNulls(size)
        }
    }
}
