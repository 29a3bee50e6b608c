/*
 * Wraps a Link as viewable media with an optional originating post and a channel flag; its image
 * is the link's photo, or null without a link.
 */
package com.talrania.content.post.model

import com.talrania.util.image.model.Image
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class LinkMedia(
    override val id: Int=0,
    @Json(name = "element") override val media: Link?=null,
    @Json(name = "origin") override val post: Post?=null,
    @Json(name = "in_channel") var inChannel: Boolean = false
): ViewableMedia<Link> {
    override val image: Image? get() = media?.photo
}
