package ta

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.image.ImageUtil
import com.talrania.api.model.IdRequest
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.persona.model.isOwner
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.LocalImage
import app.api.ApiClient
import app.api.TalraniaApi
import app.cache2.ContentRepository
import app.core.Analytics
import app.user.UserManager
import persona.PersonaRepository
import app.share.ImageCropHelper
import app.persona2.PersonaFormViewModel
import io.reactivex.rxkotlin.addTo
import app.livedata.LiveDataFactory
import app.livedata.SingleLiveEvent
import app.livedata.appContext
import app.livedata.call
import wh.b_2
import wh.h_2
import wh.w_2
import app.rx.mapNotNull

/**
 * Base for screens that either create a new persona or edit a bound one. Subclasses supply
 * validation, construction of a new instance, field syncing and the save call for an existing
 * persona.
 */
abstract class PersonaEditViewModel<T : Persona>(application: Application) : PersonaFormViewModel<T>(application) {

    private val profileRepository: TalraniaApi = ApiClient.getInstance(application).apiService
    private val userRepository: UserManager = UserManager.getInstance(application)
    private val personaManager: PersonaRepository = PersonaRepository.getInstance(application)
    private val contentRepository: ContentRepository = ContentRepository.getInstance(application)
    private val creating: ObservableBoolean
    private val owner: ObservableBoolean
    private val loadingLiveData: LiveData<Boolean>
    private val avatarObserver: Observer<Image>
    private val coverObserver: Observer<Image>
    private val coverImage: SingleLiveEvent<LocalImage>
    private val avatarImage: SingleLiveEvent<LocalImage>
    private val deletedEvent: SingleLiveEvent<Unit>
    private val createdPersona: SingleLiveEvent<Persona>
    private val messageEvent: SingleLiveEvent<String>
    private val refreshEvent: SingleLiveEvent<Boolean>
    private val closeEvent: SingleLiveEvent<Unit>
    private val persona: ObservableField<T>

    abstract fun isFormValid(): Boolean
    abstract fun createPersona(): T
    abstract fun updateFields()
    abstract fun saveChanges(persona: T): w_2<Persona>
    private val enabled: ObservableBoolean
    private val saving: ObservableBoolean
    override fun onStart() {}
    override fun onStop() {}
    open fun refreshState() {
        updateFields()
        refreshEvent.setValue(isFormValid())
    }

    override fun onCleared() {
        super.onCleared()
        // Both observers were added with observeForever, which no lifecycle ends, so they must be
        // removed here. When they were never added (edit mode), LiveData ignores the removal.
        avatar.removeObserver(avatarObserver)
        cover.removeObserver(coverObserver)
    }

    open fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            // Request code 102 updates the role locally and recomputes owner from it, without
            // reloading the persona.
            if (requestCode == 102) {
                // The current user has taken over the game master role
                persona.get()?.currentUserRole?.role = "gamemaster"
                owner.set(persona.get()?.currentUserRole.isOwner(persona.get(), getApplication()))
                persona.set(persona.get())
                return
            }
            // A crop result without an intent is consumed silently and never reaches super.
            if (requestCode == 203) {
                if (intent != null) {
                    onImageCropped(ImageCropHelper.getCroppedUri(resultCode, intent))
                }
                return
            }
            if (requestCode == 1234 || requestCode == 5678) {
                onActivityResult(requestCode, intent)
                return
            }
        }
        // Reached for any non-OK result and for any request code not handled above.
        super.onActivityResult(requestCode, intent)
    }

    /**
     * Only the first bind copies the persona's images, owner flag and the persona itself, and sets
     * enabled. Later binds only re-push the current images.
     */
    override fun bindPersona(persona: T?) {
        if (!isPersonaLoaded) {
            if (persona != null) {
                enabled.set(true)
                avatar.value = persona.avatar
                cover.value = persona.cover
                owner.set(persona.currentUserRole.isOwner(persona, getApplication()))
                this.persona.set(persona)
            }
        } else {
            syncAvatarImage()
            syncCoverImage()
        }
        // Image observers are registered only when no persona was bound, i.e. while creating.
        // Editing never reacts to image changes this way.
        if (!enabled.get()) {
            avatar.observeForever(avatarObserver)
            cover.observeForever(coverObserver)
        }
        setLoading(true)
        super.onLoaded()
    }

    private fun syncCoverImage() {
        val newCover = cover.value
        if (newCover != null) {
            // The cast requires a LocalImage. Any other Image in cover throws ClassCastException.
            coverImage.setValue(newCover as LocalImage)
            refreshState()
        }
    }

    open fun onImageCropped(imageUri: Uri?) {
        val pipeline = h_2.v(imageUri)
            .mapNotNull { uri -> ImageUtil.resolveAndCompressImage(appContext(), uri, null) }
            .x(yh.a_2.b())
            .H(ui.a_2.c())
        // permissions selects which slot the cropped file fills. Any other value drops the image.
        pipeline.D { imageFile ->
            when (permissions) {
                "cover" -> {
                    cover.value = LocalImage(imageFile)
                }
                "picture" -> {
                    avatar.value = LocalImage(imageFile)
                    // While creating with no cover yet, the avatar file doubles as the cover.
                    // Editing, or an existing cover, leaves the cover alone.
                    if (followState.get() || cover.value != null) return@D
                    cover.value = LocalImage(imageFile)
                }
            }
        }.addTo(compositeDisposable)
    }

    fun prepareSave() {
        refreshEvent.setValue(false)
    }

    fun resetSaving() {
        refreshEvent.setValue(false)
    }

    internal fun validate() {
        resetSaving()
        // A bound persona (enabled) is saved through saveChanges. Otherwise a new one is created
        // and the user's relation to it is updated before continuing.
        val pipeline = if (enabled.get()) {
            loadPersonaSingle()
        } else {
            createPersonaSingle().r { persona ->
                userDao.updateUserInfo { updateValueFromRelation(persona, true) }.G(persona)
            }
        }
        // Both paths mark cached content stale for the resulting persona.
        pipeline
            .r { persona -> dao.markStaleAfterPersonaUpdate(persona).G(persona) }
            .H(ui.a_2.c())
            .z(yh.a_2.b())
            .l { savingState.set(true) }
            .k {
                // After a failure refreshNeed receives true, the same value refreshState sends for
                // a valid form.
                errorEvent.call()
                showSaving()
            }
            .j { saving.set(false) }
            .E { persona ->
                val name = persona.name
                // Media counts as added unless both images are still the default group pictures
                val isMediaAdded = !(persona.avatar?.path?.endsWith("group-o.jpg") == true &&
                    persona.cover?.path?.endsWith("cgroup-o.jpg") == true)
                Analytics.getInstance().event("user_create_profile")
                    .putInt("profile_id", persona.id)
                    .putString("profile_name", name ?: "")
                    .putString("profile_type", persona.faProfileType)
                    .putBoolean("is_media_added", isMediaAdded)
                    .log()
                // Logged for edits as well as creations, since both paths reach this handler.
                createdFollow.setValue(persona)
            }
            .addTo(compositeDisposable)
    }

    /**
     * With no persona bound this yields an error carrying NullPointerException instead of
     * throwing. On success the "profileInfo" cache entry for that id is cleared.
     */
    private fun loadPersonaSingle(): w_2<Persona> =
        persona.get()?.let { current ->
            saveChanges(current).r { saved ->
                personaManager.updatePersona(saved).f(dao.clearItem("profileInfo", saved.id)).G(saved)
            }
        } ?: w_2.o(NullPointerException())

    /**
     * Order matters: the persona must be posted first so that image uploads have its server id. It
     * is then fetched again by id, so the stored copy includes the uploaded images. Only
     * LocalImage slots are uploaded; an empty or remote slot is skipped. Game personas are not
     * stored, and the recent list matching the type is cleared.
     */
    private fun createPersonaSingle(): w_2<Persona> =
        userDao.getCurrentUser()
            .w { user -> createPersona().also { it.createdBy = user } }
            .r { persona -> api.postPersona(persona) }
            .r { persona ->
                b_2.u(
                    listOf(
                        (cover.value as? LocalImage)?.let { image ->
                            w_2.w(image.file).H(ui.a_2.c())
                                .x(PhotoFileMapper)
                                .x(SentPhotoMapper(persona))
                                .s { photo -> api.updateProfileCover(persona.id, photo) }
                        } ?: b_2.k(),
                        (avatar.value as? LocalImage)?.let { image ->
                            w_2.w(image.file).H(ui.a_2.c())
                                .x(PhotoFileMapper)
                                .x(SentPhotoMapper(persona))
                                .s { photo -> api.updateProfilePhoto(persona.id, photo) }
                        } ?: b_2.k()
                    )
                ).G(persona)
            }
            .r { persona -> dao.personaApi().fetchPersona(IdRequest(persona.id)) }
            .r { persona ->
                (if (persona is Game) b_2.k() else personaManager.storePersona(persona)).G(persona)
            }
            .r { persona ->
                when (persona) {
                    is Group -> dao.clearList("lastGroups")
                    is Pro -> dao.clearList("lastPros")
                    is Game -> dao.clearList("lastGames")
                    else -> b_2.k()
                }.G(persona)
            }

    override val liveDataNegation: LiveData<Boolean>
        get() = loadingLiveData

    /**
     * Does nothing when no persona is bound. Any failure goes to errorEvent, and success goes to
     * deletedEvent.
     */
    fun delete() {
        val persona: T? = this.persona.get()
        if (persona != null) {
            val pipeline = profileRepository.deleteProfile(persona.id)
                .f(personaManager.getPersona(persona.id, persona.profileType))
                .f(userRepository.updateUserInfo { updateValueFromRelation(persona, false) })
                .f(contentRepository.markStaleAfterPersonaUpdate(persona))
                .D(ui.a_2.c())
                .v(yh.a_2.b())
            val disposable = pipeline.o { errorEvent.call() }.A { deletedEvent.call() }
            disposable.addTo(compositeDisposable)
        }
    }

    fun dispatchClose() {
        closeEvent.call()
    }

    fun getOwner(): ObservableBoolean {
        return owner
    }

    override fun getCreating(): ObservableBoolean {
        return creating
    }

    protected val api get() = profileRepository
    protected val dao get() = contentRepository
    protected val userDao get() = userRepository
    val person get() = persona
    val deleted get() = deletedEvent
    val followMessage get() = messageEvent
    val createdFollow get() = createdPersona
    val refreshNeed get() = refreshEvent
    val closeRequest get() = closeEvent
    val avatarImageEvent get() = avatarImage
    val coverImageEvent get() = coverImage
    val savingState get() = saving

    val followState get() = enabled

    companion object {}

    init {
        saving = ObservableBoolean()
        // A new view model starts in creating state.
        creating = ObservableBoolean(true)
        loadingLiveData = LiveDataFactory.create(false)
        coverObserver = Observer<Image> { cover: Image? -> onCoverChanged(cover) }
        avatarObserver = Observer<Image> { avatar: Image? -> onAvatarChanged(avatar) }
        coverImage = SingleLiveEvent()
        avatarImage = SingleLiveEvent()
        refreshEvent = SingleLiveEvent()
        createdPersona = SingleLiveEvent()
        messageEvent = SingleLiveEvent()
        deletedEvent = SingleLiveEvent()
        closeEvent = SingleLiveEvent()
        persona = ObservableField()
        enabled = ObservableBoolean()
        owner = ObservableBoolean()
    }

    private fun syncAvatarImage() {
        val newAvatar = avatar.value
        if (newAvatar != null) {
            avatarImage.setValue(newAvatar as LocalImage)
            // Filling the cover here also fires coverObserver while creating, which pushes the
            // cover image and runs refreshState.
            if (cover.value == null) {
                cover.value = newAvatar
            }
        }
    }

    private fun onAvatarChanged(avatar: Image?) {
        syncAvatarImage()
    }

    private fun onCoverChanged(cover: Image?) {
        syncCoverImage()
    }

    fun showSaving() {
        refreshEvent.setValue(true)
    }
}
