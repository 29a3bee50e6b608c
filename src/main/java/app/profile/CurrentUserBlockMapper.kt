/*
 * Takes whether the profile is the current user's and builds the view model's block request for
 * the profile id with flag inverted, merged into one CompletableSource.
 */
package app.profile

import com.talrania.user.model.UserProfile
import app.rx.CompletableMerger
import io.reactivex.CompletableSource

internal class CurrentUserBlockMapper(
  private val viewModel: UserProfileViewModel,
  private val profile: UserProfile,
  private val flag: Boolean
) : Function1<Boolean, CompletableSource> {
    override fun invoke(isCurrentUser: Boolean): CompletableSource {
        return CompletableMerger.merge(viewModel.buildBlockRequest(
          profile.id, isCurrentUser, !flag))
    }
}
