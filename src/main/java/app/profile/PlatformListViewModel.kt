/*
 * Platforms list on a profile, tracked under the key "platforms". Its items come straight from the
 * loaded profile, and showPlatforms can fill the list from a User without any load.
 */
package app.profile

import android.app.Application
import com.talrania.R
import com.talrania.user.model.Platform
import com.talrania.user.model.User
import com.talrania.user.model.UserProfile
import io.reactivex.Single
class PlatformListViewModel(application: Application): ListViewModel<Platform>(application) {
    override val listKey get() = "platforms"
    override val titleRes get() = R.string.profile_platforms_title
    override val allButtonRes get() = R.string.generic_all_f_button

    override fun fetchItems(userProfile: UserProfile): Single<List<Platform>> {
        // The platforms are already inside the profile, so no further request is made.
        return Single.just(userProfile.platforms)
    }

    fun showPlatforms(user: User) {
        // setAll replaces the contents, and the count follows innerData.
        innerData.setAll(user.platforms)
    }
}
