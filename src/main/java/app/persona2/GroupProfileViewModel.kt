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

/**
 * View model for a group profile: loadItem fetches the group through a GroupLoader, and the base
 * persona LiveData feeds the page's derived fields. The owner is mapped to a PersonaInfo from the
 * relation repository, falling back to the user's own conversion, and the avatar and name are read
 * from that info. selectOwner and parseWebsiteUri push one-off events for opening the owner or the
 * website.
 */
class GroupProfileViewModel(application: Application) : PersonaViewModel<Group>(application) {

    private val groupLoader = GroupLoader(application)

    override fun loadItem(request: IdRequest, refresh: Boolean): Single<Group> {
        return groupLoader.loadData(request, refresh)
    }

    private val owner: LiveData<User?> = personaLiveData.map { it?.owner }

    /**
     * When the owner changes, switchMap moves to the new owner's stream; a null owner switches to
     * a fresh LiveData from LiveDataFactory instead of the repository.
     */
    private val personaInfo: LiveData<PersonaInfo?> = owner.switchMap { owner ->
        if (owner == null) {
            LiveDataFactory.create<PersonaInfo?>()
        } else {
            relationRepository.observePersonaInfo(owner).map { it ?: owner.toPersonaInfo() }
        }
    }

    val ownerAvatar: LiveData<Photo?> = personaInfo.map { it?.avatar }

    val name: LiveData<String?> = personaInfo.map { it?.name }

    val description: LiveData<String?> = personaLiveData.map { it?.description }

    /**
     * A blank website string becomes null, the same as a missing one.
     */
    val website: LiveData<String?> = personaLiveData.map { it?.website?.takeIf(String::isNotBlank) }

    val isPrivate: LiveData<Boolean> = personaLiveData.map { it?.`private` == true }

    override fun clearSelection() {
        // nothing
    }

    override fun getProfileType() = "group"

    val ownerSelection = SingleLiveEvent<User>()

    /**
     * The analytics screen name of the loaded group, its type ("public_group" or "private_group").
     */
    fun analyticsEvent(): LiveData<String?> = personaLiveData.map { it?.faProfileType }

    fun selectOwner() {
        // Emits only when an owner is loaded; otherwise nothing happens.
        this.owner.value?.let { ownerSelection.value = it }
    }

    fun parseWebsiteUri() {
        if (website.value?.isNotBlank() == true) {
            uriSubject.value = website.value?.let { Uri.parse(it) }
        }
    }

    private val pageCount: LiveData<Int> = LiveDataFactory.create(0)

    override fun getTitle(): LiveData<String> = LiveDataFactory.create("")

    override fun isEditable(): LiveData<Boolean> = LiveDataFactory.create(false)
}
