/*
 * Runs the profile screen of a persona: start() shows the passed persona at once and then loads
 * the full one through loadItem, and onPersonaLoaded pushes it into personaLiveData, the cover and
 * avatar, and followState. Role, name, edit rights and follower count are LiveData chains hung off
 * personaLiveData with switchMap, so each new persona rewires them to that persona's repository
 * streams. Follow toggles go through toggleFollowPersona, which flips followState before the
 * server answers and flips it back on error. Picked images are compressed, shown locally and
 * uploaded according to outputName. Screen reactions leave through SingleLiveEvent fields, and
 * reload() relies on personaId, which start() sets.
 */
package app.persona2

import android.app.Application
import android.net.Uri
import android.util.SparseArray
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import com.talrania.R
import com.talrania.api.model.IdRequest
import com.talrania.content.post.model.Post
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.talrania.persona.model.UserRole
import com.talrania.persona.model.canEdit
import com.talrania.persona.model.isFollowing
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.LocalImage
import com.talrania.util.image.model.SentPhoto
import app.cache2.ContentRepository
import app.ext.encodeToBase64
import app.ext.sparseArrayOf
import compose.ContentContext
import compose.ContentStateListener
import compose.PostComposeViewModel
import app.image.ImageUtil
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.File
import logging.Logger2
import app.binding.MenuInfo
import persona.PersonaRepository
import app.compose.PostCreationInfo
import app.rx.mapNotNull
import app.session.UserSessionState
import source.ItemSource
import app.core.TagManager
import app.user.UserManager
import app.livedata.LiveDataFactory
import app.livedata.SingleLiveEvent
import app.livedata.appContext
import app.livedata.call
import app.livedata.map
import app.livedata.negate
import app.livedata.toLiveData
import app.livedata.switchMap
import app.livedata.toggle
import app.livedata.withDefault

/**
 * Base view model of a persona profile: loads the persona, follows or leaves it and uploads its images.
 */
abstract class PersonaViewModel<T : Persona> constructor(application: Application) : PersonaEditViewModel<T>(application), ContentStateListener,  ItemSource<IdRequest, T>, ProfileViewModel {

    //API
    protected val profileRepository = ApiClient.getInstance(application).apiService
    private val appRepository = ContentRepository.getInstance(application)
    private val userRepository = UserManager.getInstance(application)
    protected val relationRepository = PersonaRepository.getInstance(application)

    /**
     * Created on first access. onCleared also calls it, so it gets built then if nothing used it
     * before.
     */
    val pageContext: PostComposeViewModel by lazy { PostComposeViewModel(application, 1, this) }
    val loadingState = ObservableBoolean()
    /**
     * Mirrors loadingState, which the start() load sets on subscribe and clears in doFinally, on
     * success or error.
     */
    private val loadingLive: LiveData<Boolean> = loadingState.toLiveData()

    val personaLiveData = MutableLiveData<T?>()
    /**
     * Stays -1 until start() receives a non-null persona. reload() sends whatever value it holds.
     */
    private var personaId = -1
    /**
     * Set by start() and again by onPersonaLoaded. It decides whether leaving asks for
     * confirmation instead of calling the server.
     */
    private var isPrivateGroup = false

    /**
     * A null persona gives an empty LiveData. Otherwise the repository's live info is used, and a
     * null emission falls back to the persona's own toPersonaInfo().
     */
    private val personaInfoLive: LiveData<PersonaInfo?> = personaLiveData.switchMap { persona: T? ->
        when (persona) {
            null -> LiveDataFactory.create<PersonaInfo?>()
            else -> relationRepository.observePersonaInfo(persona).map { it ?: persona.toPersonaInfo() }
        }
    }

    val personaNameLive: LiveData<String?> = personaInfoLive.map { it?.name }

    //Stats
    private val userCountLive: LiveData<Int?> = personaLiveData.switchMap {
        // A null persona, or one without userCount, gives 0. Otherwise the live follower count is
        // used, falling back to the persona's count. For example, userCount 12 and a null
        // repository value give 12.
        if(it?.userCount == null) LiveDataFactory.create<Int?>(0)
        else relationRepository.observeFollowers(it.id).map { count -> count ?: it.userCount }
    }

    /**
     * A persona without userCount emits 0 above but stays hidden here, because both conditions
     * must hold.
     */
    private val userCountVisibleLive: LiveData<Boolean> = userCountLive.map { it != null && personaLiveData.value?.userCount != null }

    //Follow
    private val followState = ObservableBoolean()
    private val followingLive: LiveData<Boolean> = followState.toLiveData()
    private val showMessageActionLive: LiveData<Boolean> = LiveDataFactory.create(false)
    val filterState = MutableLiveData<Boolean>()
    val filterSubject = SingleLiveEvent<Boolean>()
    /**
     * Starts as true. Only private groups change it later, in onPersonaLoaded.
     */
    private val contentVisibleLive: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { postValue(true) }

    //Edit
    private val canEditLive: LiveData<Boolean> = personaInfoLive.map { it?.userRole.canEdit() }
    val userRoleLive: LiveData<UserRole?> = personaInfoLive.map { it?.userRole }
    /**
     * Pending only when the role string equals "pending". A null role gives false.
     */
    private val pendingLive: LiveData<Boolean> = userRoleLive.map { it?.role == "pending" }
    private val showShareActionLive: LiveData<Boolean> = LiveDataFactory.create(false)
    private val headerVisibleLive: LiveData<Boolean> = LiveDataFactory.create(true)

    //Data
    val coverSubject = SingleLiveEvent<Image>()
    val suggestSubject = SingleLiveEvent<T>()
    val filterLabelSubject = SingleLiveEvent<String>()
    val sortLabelSubject = SingleLiveEvent<String>()

    // Actions
    val followSubject: SingleLiveEvent<Unit> = SingleLiveEvent()
    val privateGroupSubject: SingleLiveEvent<Unit> = SingleLiveEvent()
    val editSubject: SingleLiveEvent<Unit> = SingleLiveEvent()
    val reportSubject: SingleLiveEvent<Unit> = SingleLiveEvent()
    val postSubject: SingleLiveEvent<Post> = SingleLiveEvent()
    val postOpenSubject: SingleLiveEvent<PostCreationInfo> = SingleLiveEvent()

    val uriSubject: SingleLiveEvent<Uri> = SingleLiveEvent()

    val imageUploadedSubject: SingleLiveEvent<Unit> = SingleLiveEvent()
    val reloadCompleteSubject: SingleLiveEvent<Unit> = SingleLiveEvent()
    val reloadSubject: SingleLiveEvent<Unit> = SingleLiveEvent()

    val followEventSubject = SingleLiveEvent<Boolean>()

    val leavePrivateGroupSubject: SingleLiveEvent<Unit> = SingleLiveEvent()
    val messageResSubject: SingleLiveEvent<Int> = SingleLiveEvent()
    val errorEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    val reportEventSubject = SingleLiveEvent<Unit>()
    val indexNameSubject = SingleLiveEvent<String>()
    /**
     * -1 means reportState has not been called yet, so the first sort choice is not reported as an
     * index change.
     */
    private var selectedIndex = -1

    abstract fun getProfileType(): String

    override fun onFollowClicked() {
        // The target state, which is the opposite of what is shown now.
        val follow = !followState.get()
        if(isPrivateGroup && !follow) {
            // Leaving a private group needs a confirmation first
            leavePrivateGroupSubject.call()
        } else {
            toggleFollowPersona().subscribe({
                if (follow) {
                    followSubject.call()
                }
            }, { }).addTo(disposables)
        }

        // Runs right away in both branches, before any request ends, and only when the persona has
        // a faProfileType.
        personaLiveData.value?.faProfileType?.let { reportAnalyticEventForUserType(it, follow) }
    }

    /**
     * Cold: nothing happens until a caller subscribes. It completes at once when no persona is
     * loaded. The order is: server relation, local role ("member" when joining, null when
     * leaving), stale marking of cached content, then current user info. followState takes the
     * target value on subscribe, so the button changes before the network answers.
     */
    private fun toggleFollowPersona(): Completable {
        val follow = !followState.get()
        personaLiveData.value?.let {
            return getFollowTask(it.id, follow)
                    .andThen(relationRepository.updatePersonaRole(it, if(follow)  "member" else null))
                    .andThen(appRepository.markStaleAfterPersonaUpdate(it))
                    .andThen(userRepository.updateCurrentUserInfo { updateValueFromRelation(it, follow) })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { followState.set(follow) }
                    .doOnError {
                        // Puts the previous state back and tells the screen the request failed.
                        followState.set(!follow)
                        errorEvent.call()
                    }
        }
        return Completable.complete()
    }

    /**
     * On follow, pushes a data-layer event whose member count is the persona's count plus one. For
     * example, 41 gives 42, and a missing count gives -1 + 1 = 0. Then it moves the current user's
     * counter for the profile type by diff, and reports user changes for every type.
     */
    private fun reportAnalyticEventForUserType(
        faProfileType: String,
        follow: Boolean
    ) {
        if (follow) {
            val oldValue = personaLiveData.value
            TagManager.newDataLayer().event("user_follow_profile")
                    .putInt("profile_id", oldValue?.id ?: 0)
                    .putString("profile_name", oldValue?.name ?: "")
                    .putString("profile_type", faProfileType)
                    .putInt("profil_nb_members", (oldValue?.userCount ?: -1) + 1)
                    .push()
        }

        // +1 after joining and -1 after leaving, applied to the counter that matches the type.
        val diff = if (follow) 1 else -1
        when (faProfileType) {
            "pro" -> {
                userRepository.getCurrentUserLiveData().value?.let { it.nbPros += diff }
                UserSessionState.reportUserChanges(appContext, userRepository.getCurrentUserLiveData().value)
            }
            "game" -> {
                userRepository.getCurrentUserLiveData().value?.let { it.nbGames += diff }
                UserSessionState.reportUserChanges(appContext, userRepository.getCurrentUserLiveData().value)
            }
            "public_group", "private_group" -> {
                userRepository.getCurrentUserLiveData().value?.let { it.nbGroups += diff }
                UserSessionState.reportUserChanges(appContext, userRepository.getCurrentUserLiveData().value)
            }
            else ->
                UserSessionState.reportUserChanges(appContext, userRepository.getCurrentUserLiveData().value)
        }
    }

    /*
     *  ============== UI Events
     */

    override fun isEditable(): LiveData<Boolean> = canEditProfile()

    fun report() {
        reportSubject.call()
    }

    fun reportComment(comment: Post) {
        reportEventSubject.call()
        postSubject.value = comment
    }

    override fun suggest() {
        suggestSubject.value = personaLiveData.value
    }

    /**
     * 0 maps to "new", 1 to "hot" and any other value to "medias". Example: a first call with 1
     * sets the sort label "hot" with no index name. A second call with 1 sets the filter label
     * "hot". A later call with 0 sets the sort label "new" and the index name "profile_new".
     */
    fun reportState(sortType: Int) {
        val indexName = when(sortType) {
            0 -> "new"
            1 -> "hot"
            else -> "medias"
        }
        if (sortType == selectedIndex) {
            filterLabelSubject.value = indexName
        } else {
            sortLabelSubject.value = indexName
            if (selectedIndex != -1) {
                updateIndexName(indexName)
            }
        }
        selectedIndex = sortType
    }

    /**
     * The post argument is null, so the composer opens empty, with the current persona as context.
     */
    override fun onCreatePost(byAvatar: Boolean) {
        openPostCreation(null, byAvatar, false)
    }

    /** The page's composer bar taps (ContentStateListener's name for onCreatePost). */
    override fun toggleComposer(open: Boolean) = onCreatePost(open)

    fun openPostCreation(post: Post?, byAvatar: Boolean, byFollow: Boolean) {
        postOpenSubject.value = PostCreationInfo(
                post,
                byAvatar,
                byFollow,
                personaLiveData.value)
    }

    /**
     * Toggles in whichever direction followState implies, and fires privateGroupSubject only after
     * the whole chain succeeds.
     */
    fun onFollowFromActivity() {
        toggleFollowPersona().subscribe({
            privateGroupSubject.call()
        }, { }).addTo(disposables)
    }

    /**
     * Once a report is confirmed (its snackbar dismissed without cancel), a followed persona is left.
     */
    fun unfollowIfNeeded() {
        // Only a followed persona is left. Otherwise nothing is subscribed.
        if (followState.get()) toggleFollowPersona().subscribe().addTo(disposables)
    }

    override fun edit() {
        editSubject.call()
    }

    override fun onCoverClicked() {
        getCover().value?.let { coverSubject.value = it }
    }

    override fun onAvatarClicked() {
        getAvatar().value?.let { coverSubject.value = it }
    }

    override fun onMoreClicked() { }

    override fun onSettingsClicked() {
        // Sends the current edit flag, which can be null before the mapped LiveData has a value.
        followEventSubject.value = canEditProfile().value
    }

    override fun canViewContent(): LiveData<Boolean> = canEditProfile()

    /**
     * Editors never see the button. With no role, the negated edit flag is passed through.
     * Otherwise "ban" and "blocked" also hide it. Example: a non-editor with role "member" gives
     * true, and one with role "ban" gives false.
     */
    override fun showFollow(): LiveData<Boolean?> = canEditProfile().negate().switchMap { showFollow: Boolean? ->
        userRoleLive.map { role: UserRole? ->
            Logger2.log("=====> showFollow: $showFollow, userRole: $role")
            if (role == null) showFollow
            else showFollow == true && role.role != "ban" && role.role != "blocked"
        }
    }

    /**
     * Joining needs only the persona id. Leaving first resolves the current user id from
     * currentUserId2 and then deletes that pair.
     */
    private fun getFollowTask(
        id: Int,
        follow: Boolean
    ): Completable {
        return if (follow) profileRepository.createRelation(id) else
            userRepository.currentUserId2.flatMapCompletable { userId -> profileRepository.deleteRelation(id, userId) }
    }

    ///////////////////////////////////////////////////////////////////
    //Used by activity
    open fun onImageSelected(imageUri: Uri) {
        // Compression runs on io. A null result is dropped by mapNotNull, so nothing uploads. The
        // local preview is set on the main thread before the upload, which runs on io. An unknown
        // outputName ends in an error. Upload errors fire errorEvent, while the outer subscribe
        // swallows every error. outputName is cleared only after a successful upload.
        Flowable.just(imageUri)
                .mapNotNull { uri: Uri -> ImageUtil.resolveAndCompressImage(appContext, uri, null) }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { imageFile: File ->
                    val upload = when (outputName) {
                        "cover" -> {
                            getCover().value = LocalImage(imageFile)
                            uploadImage("cover", imageFile)
                        }
                        "picture" -> {
                            getAvatar().value = LocalImage(imageFile)
                            uploadImage("picture", imageFile)
                        }
                        else -> Completable.error(IllegalArgumentException())
                    }
                    upload.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError { errorEvent.call() }
                            .doOnComplete {
                                outputName = null
                                imageUploadedSubject.call()
                            }
                }
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { })
                .addTo(disposables)
    }

    fun onMenuItemClicked(itemId: Int) {
        // Only the filter and report ids act here. Other ids are ignored.
        if(itemId == R.id.filter) {
            toggleFilter()
        } else if(itemId == R.id.report) {
            report()
        }
    }

    /**
     * Applies a freshly loaded persona to the screen state.
     * @param persona
     */
    protected open fun onPersonaLoaded(persona: T) {

        // Replaces the preliminary persona set by start() with the loaded one.
        personaLiveData.value = persona
        // A persona opened from a link is light (no private flag): the loaded one tells.
        isPrivateGroup = persona is Group && persona.private == true
        updateImages(persona)

        val userRole = persona.currentUserRole
        val following = userRole.isFollowing(
                persona,
                appContext,
                this is GameProfileViewModel)
        // A pending membership shows as not followed, even when isFollowing is true.
        followState.set(following && userRole?.role != "pending")

        if(isPrivateGroup) {
            // canViewContent returns canEditProfile, so in a private group content stays visible
            // only for editors, based on the value available now.
            contentVisibleLive.value = canViewContent().value
        } else {
            if (persona.currentUserRole?.role == "ban") {
                messageResSubject.value = R.string.profile_gamer_block_message
            }
        }
    }

    private fun updateImages(persona: T) {
        getCover().value = persona.cover
        getAvatar().value = persona.avatar
    }

    protected open fun uploadImage(type: String, imageFile: File): Completable {
        // The id is read through Maybe.fromCallable, so a null id gives an empty Maybe and the
        // upload completes without any request.
        return imageFile.encodeToBase64().flatMapCompletable { base64Content ->
            Maybe.fromCallable { getPersonaId() }
                    .flatMapCompletable { id: Int ->
                        when (type) {
                            "cover" -> profileRepository.updateProfileCover(id, SentPhoto(base64Content, null))
                            "picture" -> profileRepository.updateProfilePhoto(id, SentPhoto(base64Content, null))
                            else -> Completable.error(IllegalArgumentException())
                        }
                    }
        }
    }

    /**
     * Rebuilt whenever the edit flag or filterState changes. Report is hidden for editors, and the
     * filter title shows the action that the next tap performs.
     */
    fun getMenuItems(): LiveData<SparseArray<MenuInfo>> = canEditProfile().switchMap { canEdit: Boolean? ->
        filterState.map { filtered: Boolean? ->
            sparseArrayOf(
                    R.id.report to MenuInfo(visible = canEdit != true),
                    R.id.filter to MenuInfo(titleResId = if (filtered == true) R.string.profile_nofilter_button else R.string.profile_filter_button))
        }
    }

    /**
     * Reloads the persona, bypassing the cache
     */
    fun reload() {
        // true bypasses the cache. reloadCompleteSubject fires on both success and error, so the
        // refresh indicator always stops.
        loadItem(IdRequest(personaId), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { reloadSubject.call() }
                .subscribe({ p ->
                    onPersonaLoaded(p)
                    reloadCompleteSubject.call()
                }, {
                    errorEvent.call()
                    reloadCompleteSubject.call()
                })
                .addTo(disposables)
    }

    fun toggleFilter() {
        // Publishes the toggled value, so observers receive the new state and not the old one.
        filterState.toggle()
        filterSubject.value = filterState.value
    }

    fun updateIndexName(indexName: String) {
        // Any value other than "new" or "hot" maps to "profile_medias".
        indexNameSubject.value = if(indexName == "new") {
            "profile_new"
        } else if (indexName == "hot") {
            "profile_hot"
        } else {
            "profile_medias"
        }
    }

    fun deleteProfile() {
        // Does nothing without a profileId. The request is not tied to disposables, so
        // clearing the view model does not cancel it.
        getPersonaId()?.let { id ->
            profileRepository.deleteProfile(id)
                    .subscribeOn(Schedulers.io())
                    .subscribe()
        }
    }

    /**
     * A null persona only reaches the superclass and starts no load. Otherwise the passed object
     * is shown at once, the composer gets it as context, and the cached load follows.
     */
    fun start(
        persona: T?
    ) {
        super.setPersona(persona)

        persona?.let {
            this.personaLiveData.value = it
            personaId = it.id
            isPrivateGroup = it is Group && it.private == true
            pageContext.setContentCreationContext(ContentContext(persona = it))
            loadItem(IdRequest(personaId), false)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingState.set(true) }
            .doFinally { loadingState.set(false) }
            .subscribe({ p -> onPersonaLoaded(p) }, { errorEvent.call() })
                .addTo(disposables)}
    }

    /**
     * Open for subclasses. Menu items, canViewContent, isEditable, showFollow and
     * onSettingsClicked all read edit rights through this method.
     */
    open fun canEditProfile(): LiveData<Boolean> = canEditLive

    override fun onCleared() {
        super.onCleared()
        // The composer is cleared after the superclass has disposed this model's subscriptions.
        pageContext.onCleared()
    }

    open fun isHeaderVisible(): LiveData<Boolean> = headerVisibleLive

    override fun isLoading(): LiveData<Boolean> = loadingLive

    override fun getUserCount(): LiveData<Int?> = userCountLive

    override fun isUserCountVisible(): LiveData<Boolean> = userCountVisibleLive

    override fun getShowMessageAction(): LiveData<Boolean> = showMessageActionLive

    override fun isContentVisible(): LiveData<Boolean> = contentVisibleLive

    override fun getShowShareAction(): LiveData<Boolean> = showShareActionLive

    override fun getFollowState(): ObservableBoolean = followState

    override fun isPending(): LiveData<Boolean> = pendingLive

    override fun isFollowed(): LiveData<Boolean> = followingLive

    /**
     * The content creation block shows to the persona's followers and members.
     */
    fun getCanCreateContent(): LiveData<Boolean> = followingLive

    /**
     * Swipe-to-refresh is off while the persona loads.
     */
    fun getRefreshDisabled(): ObservableBoolean = loadingState

    override fun onOpenProfile() = onAvatarClicked()

    override fun onEditAvatar() {
        // Set before picking, so onImageSelected sends the result to the avatar upload.
        outputName = "picture"
        selectPicture()
    }

    override fun isVerified(): LiveData<Boolean> = LiveDataFactory.create(false)

}
