/*
 * Backs one persona row in a list. The avatar, name, deleted flag and follow state are all derived
 * from the persona info observed in the repository. follow() sends a follow request through the
 * action listener, and while that request runs followInProgress overrides the derived follow
 * state. Subclasses can change the avatar, name and follow-enabled rules through the open extract
 * and allow methods.
 */
package app.persona.search

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.list.ItemViewModel
import app.livedata.map
import app.livedata.switchMap
import app.livedata.withDefault
import persona.PersonaRepository
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.talrania.persona.model.isFollowing
import com.talrania.util.image.model.Photo
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

open class PersonaItemViewModel<T : Persona>(
    protected val context: Context,
    persona: T,
    position: Int,
    private val actionListener: PersonaActionListener<T>
) : ItemViewModel<T>(persona, position) {

    /**
     * True while a follow request runs, null otherwise. When it is null, followState falls back to
     * the role: for example, a "user" persona whose role is "pending" shows as followed.
     */
    private val followInProgress = MutableLiveData<Boolean?>()

    /**
     * persona.toPersonaInfo() is the default, so the row has values built from the item it was
     * given.
     */
    private val personaInfo = PersonaRepository.getInstance(context)
            .observePersonaInfo(persona).withDefault(persona.toPersonaInfo())

    val photo = personaInfo.map { info -> extractAvatar(info) }
    val nameState = personaInfo.map { state -> extractName(state) }
    val deletedState = personaInfo.map(DeletedFilter)
    val followEnabled = personaInfo.map { config -> allowFollow(config) }
    // While a follow request is running the pending value wins, otherwise it is derived from the persona's role
    val followState = personaInfo.switchMap { persona ->
        followInProgress.map { b ->
            b ?: when (persona?.type) {
                "user" -> persona?.role == "friend" || persona?.role == "pending"
                else -> persona?.userRole.isFollowing()
            }
        }
    }
    val profileType = persona.profileType

    /**
     * The first row of a list is indented by the list margin.
     */
    val isIndented: Boolean get() = position == 0

    protected object DeletedFilter : (PersonaInfo?) -> Boolean {
        /**
         * A null info counts as not deleted.
         */
        override fun invoke(info: PersonaInfo?): Boolean = info?.deleted ?: false
    }

    open fun extractAvatar(info: PersonaInfo?): Photo? = info?.avatar
    open fun extractName(info: PersonaInfo?): String? = info?.name
    /**
     * Follow is enabled for every persona unless a subclass overrides this.
     */
    open fun allowFollow(config: PersonaInfo?) = true

    open fun performAction() {
        actionListener.onPersonaSelected(item)
    }

    /** The row's subscriptions are dropped when its view is recycled. */
    override fun onRecycle() {
        // Clearing also disposes a running follow request. Its doFinally then resets
        // followInProgress to null.
        disposables.clear()
    }

    fun follow() {
        // Errors are dropped by the empty onError. doFinally still resets followInProgress, so the
        // state goes back to the role-derived value.
        val diposable = actionListener.followPersona(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { followInProgress.value = true }
                .doFinally { followInProgress.value = null }
                .subscribeBy(onError = { })
        // Added to disposables so it is disposed with the item's other subscriptions.
        diposable.addTo(disposables)
    }

}
