package app.factory

import com.talrania.util.image.model.Image
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * The preview image of a link, by the link's URL. Glide loads it through loader.UserInfoLoader
 * (registered in TalraniaAppGlideModule).
 */
@Parcelize
data class CommentUserInfo(val url: String?) : Image {

    @IgnoredOnParcel
    override val id: Int = -1

    override fun hasContent() = !url.isNullOrBlank()
}
