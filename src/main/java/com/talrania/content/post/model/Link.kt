/*
 * A link keyed by an integer id with optional target, title, description and photo, which can be
 * parcelled and read from or written to JSON.
 */
package com.talrania.content.post.model

import android.os.Parcelable
import com.talrania.api.model.Indexed
import com.talrania.util.image.model.Photo
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Link(
    override val id: Int,
    val target: String? = null,
    val title: String? = null,
    val description: String? = null,
    val photo: Photo? = null,
) : Parcelable, Indexed<Int>
