/*
 * Holds the editable service name and username of one gamertag and saves the edit into a user sent
 * to the API. bind sets an existing tag as the baseline. valid becomes true only when both fields
 * are non-blank, each is at most 50 characters, and at least one differs from the baseline.
 * validate writes the new tag into the user's list, sends the user to the server, and then marks
 * the cached "userProfile" entry for that id stale.
 */
package app.gamertag

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.cache2.ContentRepository
import app.livedata.BaseViewModel2
import app.livedata.SingleLiveEvent
import app.livedata.map
import app.livedata.switchMap
import com.talrania.user.model.GamerTag
import com.talrania.user.model.GamerTagService
import com.talrania.user.model.Language
import com.talrania.user.model.User
import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class GamerTagViewModel : BaseViewModel2() {
  private var gamerTag: GamerTag? = null
  val serviceName = MutableLiveData<String>()
  val username = MutableLiveData<String>()
  val valid = serviceName.switchMap { serviceName -> username.map { username ->
    serviceName != null && !serviceName.isBlank() &&
        username != null && !username.isBlank() &&
        serviceName.length <= 50 &&
        username.length <= 50 &&
        (gamerTag?.service?.name != serviceName || gamerTag?.username != username)
  } }

  val gamerTagState = SingleLiveEvent<GamerTag>()

  fun bind(gamerTag: GamerTag) {
    this.gamerTag = gamerTag
    serviceName.value = gamerTag.service.name
    username.value = gamerTag.username
    markInitialized()
  }

  fun validate(updatedUser: User, context: Context) {
    val apiService = ApiClient.getInstance(context).apiService
    val contentRepository = ContentRepository.getInstance(context)
    // The cast requires gamerTags to be an ArrayList; any other list type throws here.
    val gamerTags = updatedUser.gamerTags as ArrayList<GamerTag>
    val language = updatedUser.language
    if (language != null)
      updatedUser.device_language = Language(language.id)
    // The doOnSubscribe step below runs on the calling thread during subscribe, before the
    // callable runs on the io scheduler. So the edited list is already in updatedUser when it is
    // sent.
    val disposable = Maybe.fromCallable { updatedUser }
        .flatMap { apiService.updateUser(it.id, it).toMaybe() }
        .flatMap { contentRepository.markStaleById("userProfile", it.id).toSingleDefault(it).toMaybe() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError { it.printStackTrace() }
        .doOnSubscribe {
          // Replaces the edited gamertag in the user's list, or appends it when it is new.
          val sname = serviceName.value ?: return@doOnSubscribe
          // If either field was never set, the list is left unchanged, but the request still goes
          // out.
          val uname = username.value ?: return@doOnSubscribe
          // The new tag and its service both carry id -1, not an id from the server.
          val gtService = GamerTagService(-1, sname)
          gamerTagState.value = GamerTag(-1, uname, gtService)
          // indexOf relies on equals. With no tag bound, it finds no match unless the list holds a
          // null, so the new tag is appended.
          val index = updatedUser.gamerTags.indexOf(gamerTag)
          gamerTagState.value?.let { newTag ->
            if (index != -1)
              gamerTags[index] = newTag
            else
              gamerTags.add(newTag)
          }
          updatedUser.gamerTags = gamerTags
        }
        .subscribe({}, {})
    disposable.addTo(CompositeDisposable())
  }
}
