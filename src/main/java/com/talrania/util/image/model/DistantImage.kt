/*
 * A Parcelable image pointing at a URL; it has content only when the URL is non-null and
 * non-blank.
 */
package com.talrania.util.image.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class DistantImage(val url: String?) : Image, Parcelable {

    /**
     * The id is fixed at -1 and is left out of the parcel.
     */
    @IgnoredOnParcel
    override val id: Int = -1

    override fun hasContent() = !url.isNullOrBlank()
}
