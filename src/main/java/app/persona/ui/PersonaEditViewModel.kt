/*
 * Backs a screen that either edits an existing persona or creates a new one, and publishes its
 * state to the UI through observable flags and one-shot events. bindPersona decides the mode. A
 * bound persona sets `enabled` and means editing, while none leaves it false and means creating.
 * Cropped images go into the avatar and cover LiveData; in create mode, forever-observers turn
 * them into LocalImage events and recheck form validity. validate either saves the edited persona
 * or creates one, uploads its images, refetches it, caches it and marks stores stale. delete runs
 * a chained remote and local removal, and subclasses supply the form-specific parts through four
 * abstract members.
 */
package app.persona.ui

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
import app.core.TagManager
import app.user.UserManager
import persona.PersonaRepository
import app.share.getCroppedUri
import app.persona2.PersonaFormViewModel
import io.reactivex.rxkotlin.addTo
import app.livedata.LiveDataFactory
import app.livedata.SingleLiveEvent
import app.livedata.appContext
import app.livedata.call
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.rx.mapNotNull

/**
 * Subclasses decide validity, build the new persona, copy form fields and perform the update call;
 * this class sequences those calls around the repositories.
 */
abstract class PersonaEditViewModel<T : Persona>(application: Application) : PersonaFormViewModel<T>(application) {

    private val profileRepository: TalraniaApi = ApiClient.getInstance(application).apiService
    private val userRepository: UserManager = UserManager.getInstance(application)
    private val personaManager: PersonaRepository = PersonaRepository.getInstance(application)
    private val contentRepository: ContentRepository = ContentRepository.getInstance(application)
    /**
     * Starts true in init and becomes false as soon as bindPersona runs, whether or not a persona
     * was passed.
     */
    private val creating: ObservableBoolean
    private val owner: ObservableBoolean
    private val loadingLiveData: LiveData<Boolean>
    /**
     * The observers are held in fields so onCleared can remove the same instances. They are added
     * with observeForever, which has no lifecycle owner to detach them.
     */
    private val avatarObserver: Observer<Image>
    private val coverObserver: Observer<Image>
    private val coverImage: SingleLiveEvent<LocalImage>
    private val avatarImage: SingleLiveEvent<LocalImage>
    private val deletedEvent: SingleLiveEvent<Unit>
    private val createdPersona: SingleLiveEvent<Persona>
    private val messageEvent: SingleLiveEvent<String>
    private val refreshEvent: SingleLiveEvent<Boolean>
    private val closeEvent: SingleLiveEvent<Unit>
    /**
     * Holds the persona being edited and stays empty in create mode, where delete does nothing and
     * loadPersonaSingle fails.
     */
    private val persona: ObservableField<T>

    abstract fun isFormValid(): Boolean
    abstract fun createPersona(): T
    abstract fun updateFields()
    abstract fun saveChanges(persona: T): Single<Persona>
    /**
     * True once a persona has been bound; validate reads it to choose the update path over the
     * create path.
     */
    private val enabled: ObservableBoolean
    private val saving: ObservableBoolean
    override fun onStart() {}
    override fun onStop() {}
    /**
     * Subclass fields are updated before validity is computed, so refreshEvent carries the result
     * for the current form values.
     */
    open fun refreshState() {
        updateFields()
        refreshEvent.setValue(isFormValid())
    }

    /**
     * Removing an observer that was never added is a no-op for LiveData, so this also works in
     * edit mode, where bindPersona registers none.
     */
    override fun onCleared() {
        super.onCleared()
        avatar.removeObserver(avatarObserver)
        cover.removeObserver(coverObserver)
    }

    /**
     * Only RESULT_OK with request codes 102, 203, 1234 or 5678 is handled here; every other
     * result, including cancellations, goes to super.onActivityResult.
     */
    open fun handleActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 102) {
                // The current user has taken over the game master role
                persona.get()?.currentUserRole?.role = "gamemaster"
                // Owner status is recomputed from the changed role so that views bound to `owner`
                // reflect the new game master rights.
                owner.set(isOwner(persona.get()?.currentUserRole, persona.get(), getApplication()))
                persona.set(persona.get())
                return
            }
            if (requestCode == 203) {
                if (intent != null) {
                    // A missing intent skips cropping but still returns, so the result never
                    // reaches the superclass.
                    onImageCropped(getCroppedUri(resultCode, intent))
                }
                return
            }
            if (requestCode == 1234 || requestCode == 5678) {
                onActivityResult(requestCode, intent)
                return
            }
        }
        super.onActivityResult(requestCode, intent)
    }

    /**
     * The first call copies the persona into the image LiveData and flags; later calls only
     * re-emit the current images. For example, a null persona leaves enabled false, so the
     * observers get attached and each picked image produces events.
     */
    override fun bindPersona(persona: T?) {
        if (!isPersonaLoaded) {
            if (persona != null) {
                enabled.set(true)
                avatar.value = persona.avatar
                cover.value = persona.cover
                owner.set(isOwner(persona.currentUserRole, persona, getApplication()))
                this.persona.set(persona)
            }
        } else {
            syncAvatarImage()
            syncCoverImage()
        }
        if (!enabled.get()) {
            avatar.observeForever(avatarObserver)
            cover.observeForever(coverObserver)
        }
        // The loading flag and onLoaded run in both modes, after the fields above are set.
        setLoading(true)
        super.onLoaded()
        creating.set(false)
    }

    /**
     * The cover must hold a LocalImage here, or the cast throws ClassCastException. After
     * emitting, the form validity is refreshed.
     */
    private fun syncCoverImage() {
        val newCover = cover.value
        if (newCover != null) {
            coverImage.setValue(newCover as LocalImage)
            refreshState()
        }
    }

    /**
     * The image is resolved and compressed on the io scheduler and delivered on the main thread; a
     * null result is dropped by mapNotNull, so nothing is emitted. outputName selects which image
     * receives the file.
     */
    open fun onImageCropped(imageUri: Uri?) {
        val pipeline = Observable.just(imageUri)
            .mapNotNull { uri -> ImageUtil.resolveAndCompressImage(appContext, uri, null) }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        pipeline.subscribe({ imageFile ->
            when (outputName) {
                "cover" -> {
                    cover.value = LocalImage(imageFile)
                }
                "picture" -> {
                    avatar.value = LocalImage(imageFile)
                    // In create mode with no cover yet, the avatar file also becomes the cover;
                    // editing or an existing cover keeps them separate.
                    if (followState.get() || cover.value != null) return@subscribe
                    cover.value = LocalImage(imageFile)
                }
            }
        }, { it.printStackTrace() }).addTo(disposables)
    }

    /**
     * Emits false on refreshEvent, the same value resetSaving emits.
     */
    fun prepareSave() {
        refreshEvent.setValue(false)
    }

    fun resetSaving() {
        refreshEvent.setValue(false)
    }

    /**
     * Edit mode saves through loadPersonaSingle. Create mode builds the persona and then records
     * the new relation on the current user. Both paths then mark cached content stale before the
     * result reaches the UI.
     */
    internal fun validate() {
        resetSaving()
        val pipeline = if (enabled.get()) {
            loadPersonaSingle()
        } else {
            createPersonaSingle().flatMap { persona ->
                userRepository.updateCurrentUserInfo { updateValueFromRelation(persona, true) }.toSingleDefault(persona)
            }
        }
        pipeline
            .flatMap { persona -> contentRepository.markStaleAfterPersonaUpdate(persona).toSingleDefault(persona) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { savingState.set(true) }
            .doOnError {
                // On failure the error event fires and showSaving pushes true on refreshEvent. The
                // empty error consumer below keeps the stream from throwing.
                errorEvent.call()
                showSaving()
            }
            .doFinally { saving.set(false) }
            .subscribe({ persona ->
                val name = persona.name
                // Media counts as added unless both images are still the default group pictures
                val isMediaAdded = !(persona.avatar?.path?.endsWith("group-o.jpg") == true &&
                    persona.cover?.path?.endsWith("cgroup-o.jpg") == true)
                // isMediaAdded is false only when the avatar path ends in group-o.jpg and the
                // cover path ends in cgroup-o.jpg; a custom avatar with the default cover gives
                // true.
                TagManager.newDataLayer().event("user_create_profile")
                    .putInt("profile_id", persona.id)
                    .putString("profile_name", name ?: "")
                    .putString("profile_type", persona.faProfileType)
                    .put("is_media_added", isMediaAdded)
                    .send()
                // Emitted on both the update and create paths once the save chain succeeds.
                createdFollow.setValue(persona)
            }, { })
            .addTo(disposables)
    }

    /**
     * Runs the subclass save, stores the result locally and marks its profileInfo entry stale,
     * then returns the saved persona. Without a current persona it fails with
     * NullPointerException.
     */
    private fun loadPersonaSingle(): Single<Persona> =
        persona.get()?.let { current ->
            saveChanges(current).flatMap { saved ->
                personaManager.savePersona(saved).andThen(contentRepository.markStaleById("profileInfo", saved.id)).toSingleDefault(saved)
            }
        } ?: Single.error(NullPointerException())

    /**
     * Steps: attach the current user as creator, create the profile remotely, then upload the
     * cover and the avatar concurrently through merge. Only LocalImage values are uploaded, others
     * complete at once. Next it refetches the full persona, saves it locally unless it is a Game,
     * and marks the list store for its type stale.
     */
    private fun createPersonaSingle(): Single<Persona> =
        userRepository.currentUser2.toSingle()
            .map { user -> createPersona().also { it.createdBy = user } }
            .flatMap { persona -> profileRepository.createProfile(persona) }
            .flatMap { persona ->
                Completable.merge(
                    listOf(
                        (cover.value as? LocalImage)?.let { image ->
                            Single.just(image.file).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .map(FileTextReader)
                                .map(SentPhotoMapper(persona))
                                .flatMapCompletable { photo -> profileRepository.updateProfileCover(persona.id, photo) }
                        } ?: Completable.complete(),
                        (avatar.value as? LocalImage)?.let { image ->
                            Single.just(image.file).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .map(FileTextReader)
                                .map(SentPhotoMapper(persona))
                                .flatMapCompletable { photo -> profileRepository.updateProfilePhoto(persona.id, photo) }
                        } ?: Completable.complete()
                    )
                ).toSingleDefault(persona)
            }
            .flatMap { persona -> contentRepository.personaFetcher.fetch(IdRequest(persona.id)) }
            .flatMap { persona ->
                (if (persona is Game) Completable.complete() else personaManager.savePersona(persona)).toSingleDefault(persona)
            }
            .flatMap { persona ->
                when (persona) {
                    is Group -> contentRepository.markStoreStale("lastGroups")
                    is Pro -> contentRepository.markStoreStale("lastPros")
                    is Game -> contentRepository.markStoreStale("lastGames")
                    else -> Completable.complete()
                }.toSingleDefault(persona)
            }

    /**
     * Backed by loadingLiveData, which starts false and is not changed anywhere in this class.
     */
    override val liveDataNegation: LiveData<Boolean>
        get() = loadingLiveData

    /**
     * The order is remote delete, local delete, removal of the user relation, then stale marking;
     * a failure at any step skips the rest and fires errorEvent instead of deletedEvent.
     */
    fun delete() {
        val persona: T? = this.persona.get()
        if (persona != null) {
            val pipeline = profileRepository.deleteProfile(persona.id)
                .andThen(personaManager.delete(persona.id, persona.profileType))
                .andThen(userRepository.updateCurrentUserInfo { updateValueFromRelation(persona, false) })
                .andThen(contentRepository.markStaleAfterPersonaUpdate(persona))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            val disposable = pipeline.doOnError { errorEvent.call() }.subscribe({ deletedEvent.call() }, { })
            disposable.addTo(disposables)
        }
    }

    /**
     * Only emits the close event; closing is left to whoever observes closeRequest.
     */
    fun dispatchClose() {
        closeEvent.call()
    }

    fun getOwner(): ObservableBoolean {
        return owner
    }

    override fun getCreating(): ObservableBoolean {
        return creating
    }

    /**
     * These getters expose the private fields under public or protected names for subclasses and
     * bindings.
     */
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

    /**
     * Reads true while editing a bound persona and false while creating one.
     */
    val followState get() = enabled

    companion object {}

    /**
     * Runs after the repository fields above have been initialised and assigns the remaining
     * fields; creating alone starts true.
     */
    init {
        saving = ObservableBoolean()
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

    /**
     * Fills an empty cover with the avatar. In create mode that triggers coverObserver, which then
     * calls refreshState.
     */
    private fun syncAvatarImage() {
        val newAvatar = avatar.value
        if (newAvatar != null) {
            avatarImage.setValue(newAvatar as LocalImage)
            if (cover.value == null) {
                cover.value = newAvatar
            }
        }
    }

    /**
     * The argument is ignored, and the current LiveData value is re-read instead.
     */
    private fun onAvatarChanged(avatar: Image?) {
        syncAvatarImage()
    }

    private fun onCoverChanged(cover: Image?) {
        syncCoverImage()
    }

    /**
     * Emits true on refreshEvent; validate calls it after a failed save.
     */
    fun showSaving() {
        refreshEvent.setValue(true)
    }
}
