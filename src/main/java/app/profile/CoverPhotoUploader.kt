/*
 * Uploads base64 image content through the view model's blockRepository, as a cover only when kind
 * is exactly "cover" and as an avatar for any other kind, each wrapped in a SentPhoto.
 */
package app.profile

import com.talrania.user.model.User
import com.talrania.util.image.model.SentPhoto
import io.reactivex.SingleSource

internal class CoverPhotoUploader(
    private val kind: String,
    private val viewModel: UserProfileViewModel
) : Function1<String, SingleSource<out User>> {
    override fun invoke(base64Content: String): SingleSource<out User> {
        return if (kind == "cover") {
            viewModel.blockRepository.uploadCover(
                SentPhoto(base64Content, null)
            )
        } else {
            viewModel.blockRepository.uploadAvatar(
                SentPhoto(base64Content, null)
            )
        }
    }
}
