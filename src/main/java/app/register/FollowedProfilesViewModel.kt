/*
 * Register view model whose load step sends the ids of all held followed profiles to the
 * repository's updateRelations, then emits those same profiles. setFollowedProfiles must run
 * before any load, because loadData reads a lateinit field and throws if it was never assigned.
 */
package app.register

import android.app.Application
import androidx.lifecycle.LiveData
import app.errors.BaseRegisterViewModel
import app.livedata.LiveDataFactory
import com.talrania.persona.model.FollowedProfiles
import io.reactivex.Single

class FollowedProfilesViewModel(application: Application) :
  BaseRegisterViewModel<FollowedProfiles>(application) {
  private lateinit var followedProfiles: FollowedProfiles
  override val submitEnabled: LiveData<Boolean> = LiveDataFactory.create(true)

  override fun loadData(): Single<FollowedProfiles> =
    repository.updateRelations(followedProfiles.allPersonas.map { it.id.toInt() })
        .toSingleDefault(followedProfiles)

  fun setFollowedProfiles(followedProfiles: FollowedProfiles) {
    // Assigned before onStart so the start sees the new profiles.
    this.followedProfiles = followedProfiles

    onStart()
  }

  override val isSubmitted = true
}
