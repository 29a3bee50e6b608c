/*
 * Pairs an id with an optional Photo and an optional Post, parcelable and read from JSON with the
 * photo under "element" and the post under "origin".
 */
package com.talrania.content.post.model

import android.os.Parcelable
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.Photo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PhotoMedia (
        override val id: Int = 0,
        @Json(name = "element") override val media: Photo? = null,
        @Json(name = "origin") override val post: Post? = null
): ViewableMedia<Photo>, Parcelable {
        /**
         * Exposes the same Photo as an Image, so it is null exactly when media is null.
         */
        override val image: Image? = media

        /**
         * Equality compares only id, media and post; image is derived from media and adds nothing.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PhotoMedia) return false
                if (id != other.id) return false
                if (media != other.media) return false
                if (post != other.post) return false
                return true
        }

        /**
         * Combines the same three fields as equals with the usual 31 multiplier, counting a null
         * as 0.
         */
        override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + (media?.hashCode() ?: 0)
                result = 31 * result + (post?.hashCode() ?: 0)
                return result
        }
}
