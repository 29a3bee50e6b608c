package app.factory

import com.talrania.util.image.model.Image
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The thumbnail image of a video, by its URL. Glide loads it through loader.SummaryLoader
 * (registered in TalraniaAppGlideModule).
 */
@Parcelize
data class CommentSummary(val url: String?) : Image {

    @IgnoredOnParcel
    override val id: Int = -1

    override fun hasContent() = !url.isNullOrBlank()
}

/** The image of [url] (a link's or a video's thumbnail). */
fun fromString(url: String?): CommentSummary = CommentSummary(url)
