package app.persona2

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import app.livedata.LiveDataFactory
import app.livedata.SingleLiveEvent
import app.livedata.map
import app.livedata.switchMap
import app.livedata.withDefault
import com.talrania.api.model.IdRequest
import com.talrania.persona.model.Group
import com.talrania.persona.model.PersonaInfo
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import io.reactivex.Single

class GroupProfileViewModel(application: Application) : PersonaViewModel<Group>(application) {

    private val groupLoader = GroupLoader(application)

    override fun loadItem(request: IdRequest, refresh: Boolean): Single<Group> {
        return groupLoader.loadData(request, refresh)
    }

    private val owner: LiveData<User?> = personaLive.map { it?.owner }

    /**
     * Follows the owner's relation live, with info built from the owner as the default; with no
     * owner, info stays null.
     */
    private val personaInfo: LiveData<PersonaInfo?> = owner.switchMap { owner ->
        if (owner == null) {
            LiveDataFactory.ofNullable<PersonaInfo>()
        } else {
            relationRepository.observeRelation(owner).withDefault(owner.toPersonaInfo())
        }
    }

    /**
     * Avatar and name are the owner's, not the group's.
     */
    val avatar: LiveData<Photo?> = personaInfo.map { it?.avatar }

    val name: LiveData<String?> = personaInfo.map { it?.name }

    val description: LiveData<String?> = personaLive.map { it?.description }

    /**
     * Blank websites become null, so they count as absent.
     */
    val website: LiveData<String?> = personaLive.map { it?.website?.takeIf(String::isNotBlank) }

    /**
     * An unloaded group, or one with no private flag, counts as public.
     */
    val isPrivate: LiveData<Boolean> = personaLive.map { it?.`private` == true }

    override fun clearSelection() {
        // nothing
    }

    override val profileType = "group"

    val ownerSelection = SingleLiveEvent<User>()

    fun selectOwner() {
        // No event is sent until the owner is known.
        this.owner.value?.let { ownerSelection.value = it }
    }

    fun parseWebsiteUri() {
        // Nothing is emitted while the website is blank or not loaded.
        if (website.value?.isNotBlank() == true) {
            // Uri.parse does not validate, so any non-blank text yields a Uri.
            uriSubject.value = website.value?.let { Uri.parse(it) }
        }
    }

    private val pageCount: LiveData<Int> = LiveDataFactory.create(0)

    override val title: LiveData<String> = LiveDataFactory.create("")

    override val isEditable: LiveData<Boolean> = LiveDataFactory.create(false)
}
