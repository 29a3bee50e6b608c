package app.profile

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.SparseArray
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.binding.MenuInfo
import app.blocked.BlockedUserRepository
import app.cache2.ContentRepository
import app.dialog.DialogAnswersModel
import app.dna.DnaViewModel
import app.event.GamerTagItem
import app.livedata.LiveDataFactory
import app.livedata.SingleLiveEvent
import app.livedata.fire
import app.livedata.getAppContext
import app.livedata.map
import app.livedata.switchMap
import app.persona2.PersonaEditViewModel
import app.persona2.ProfileViewModel
import app.user.UserManager
import com.talrania.api.model.IdRequest
import com.talrania.R
import com.talrania.db.TalraniaDatabase
import com.talrania.rate.RateAppModel
import com.talrania.ui.widget.Line
import com.talrania.user.model.User
import com.talrania.user.model.UserProfile
import com.talrania.user.model.UserProfileInfo
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.SentPhoto
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import json.MoshiProvider
import okio.buffer
import okio.source
import java.io.File

/**
 * View model of a user's profile page (the own one or another user's), shared by the profile
 * activity, its fragment and the fragment's list strips. It loads the user and the profile, and
 * handles friend requests, blocking, reporting, avatar and cover uploads and the rate-app prompt.
 */
class UserProfileViewModel(application: Application) : PersonaEditViewModel<User>(application), ProfileViewModel {

    private val api = ApiClient.getInstance(application).apiService
    private val userManager = UserManager.getInstance(application)
    private val blockedUserRepository by lazy {
        BlockedUserRepository(api, TalraniaDatabase.getDatabase(application).getBlockedUserDao(), ContentRepository.getInstance(application))
    }

    /**
     * Sends the profile's photos; the cover and the avatar have their own endpoints.
     */
    inner class PhotoRepository {
        fun uploadCover(photo: SentPhoto): Single<User> = api.updateCoverPhoto(photo)
        fun uploadAvatar(photo: SentPhoto): Single<User> = api.updateUserProfilePhoto(photo)
    }

    val blockRepository = PhotoRepository()

    /**
     * Id of the shown user, -1 until a user is loaded.
     */
    private var userId = -1

    var user: User? = null
        set(value) {
            field = value
            value?.let { bindUser(it) }
        }

    // Header and info fields
    val nameField = ObservableField<String>()
    val handleField = ObservableField<String>()
    val nbUnreadProField = ObservableField<String>()
    val nbUnreadGroupField = ObservableField<String>()
    val locationField = ObservableField<String>()
    val descriptionField = ObservableField<String>()
    val descriptionFlag = ObservableBoolean()
    val websiteField = ObservableField<String>()
    val gamertagLines = ObservableArrayList<Line>()
    val dnaModel = DnaViewModel()

    /** True while a block or unblock runs. */
    val isBlockedField = ObservableBoolean()

    /** True while the shown user is blocked: the profile's sections are hidden. */
    val nbFriendsField = ObservableBoolean()
    private val blockedState = MutableLiveData<Boolean>()

    val showLoading = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> get() = showLoading

    /** Whether the shown profile is the current user's own. */
    val me = MutableLiveData<Boolean>()
    /** Whether the shown user is a friend. */
    val isMeLive = MutableLiveData<Boolean>()
    val friend: LiveData<Boolean> get() = isMeLive
    /** Whether a friend request to the shown user is pending. */
    val isFollowing = MutableLiveData<Boolean>()
    /** The report/block menu is hidden on the own profile. */
    val isFriendLive: LiveData<Boolean> get() = me

    val blockedUsersLive: LiveData<SparseArray<MenuInfo>> = me.switchMap { isMe ->
        blockedState.switchMap { ReportBlockMapper(isMe)(it) }
    }

    // Stats
    private val profileInfo = MutableLiveData<UserProfileInfo?>()
    val nbFriendsLive: LiveData<Int?> = profileInfo.map { it?.userCount }
    val nbUnreadGameLive: LiveData<Int?> = profileInfo.map { it?.gameCount }
    val nbUnreadProLive: LiveData<Int?> = profileInfo.map { it?.groupCount }
    val nbUnreadGroupLive: LiveData<Int?> = profileInfo.map { it?.postCount }
    val nbLiveCount: LiveData<Int?> = profileInfo.map { it?.proCount }
    val tabCountLive: LiveData<Int?> = profileInfo.map { it?.upCount }

    /** Scroll position of the page, read by the activity to show or hide its title. */
    val tabLive = MutableLiveData<Int>()

    // Events
    val refreshEvent = SingleLiveEvent<Unit>()
    val fetchEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<Unit>()
    val suggestUserEvent = SingleLiveEvent<User>()
    val friendActionEvent = SingleLiveEvent<Boolean>()
    val statsEvent = SingleLiveEvent<List<Pair<String, Int?>>>()
    val statsPairEvent = SingleLiveEvent<Pair<String, Pair<Int, Int>>>()
    val canDisplayEvent = SingleLiveEvent<Boolean>()
    val editEvent = SingleLiveEvent<User>()
    val imageEvent = SingleLiveEvent<Pair<String, Image>>()
    val infoEvent = SingleLiveEvent<PhotoMediaPage>()
    val profileInfoEvent = SingleLiveEvent<VideoMediaPage>()
    val websiteEvent = SingleLiveEvent<Uri>()
    val analyticsEvent = SingleLiveEvent<String>()
    val snackbarMessage = SingleLiveEvent<Int>()
    val rateAppEvent = SingleLiveEvent<Unit>()
    val pendingUserEvent = SingleLiveEvent<Unit>()
    val blockEvent = SingleLiveEvent<Unit>()
    val userEvent = SingleLiveEvent<User>()

    // The image picker's events under the names the profile screen observes
    val askPermissionEvent get() = permissionRequests
    val cameraOptionsEvent get() = imageSourceRequests
    val startIntent get() = activityResults
    val cropImageEvent get() = getImageUriEvent()

    fun getError(): LiveData<Unit> = errorEvent

    /**
     * Shows [user], or the current user when it is null, then loads the full profile.
     */
    fun loadUser(user: User?) {
        start()
        val source = if (user != null) Single.just(user) else userManager.currentUser2.toSingle()
        source.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { errorEvent.fire() }, onSuccess = {
                this.user = it
                loadProfile(getAppContext())
            })
            .addTo(disposables)
    }

    private fun bindUser(user: User) {
        userId = user.id
        setPersona(user)
        getCover().value = user.cover
        nameField.set(user.name)
        handleField.set(user.firstName.orEmpty())
        nbUnreadProField.set(user.lastName.orEmpty())
        nbUnreadGroupField.set(user.country?.name.orEmpty())
        locationField.set(user.city)
        descriptionField.set(user.description)
        descriptionFlag.set(!user.description.isNullOrBlank())
        websiteField.set(user.website)
        dnaModel.bindDna(user.dna)
        gamertagLines.clear()
        gamertagLines.addAll(user.gamerTags.mapIndexed { index, tag -> GamerTagItem(tag, index) })
        userEvent.value = user
        userManager.isCurrentUserId(user.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { me.value = it; followState.set(it) }
            .addTo(disposables)
    }

    /**
     * Loads the profile of the shown user and applies its counts, friend status and block state.
     */
    fun loadProfile(context: Context) {
        if (userId == -1) return
        ContentRepository.getInstance(getApplication<Application>()).userProfile.fetch(IdRequest(userId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                it.printStackTrace()
                fetchEvent.fire()
            }, onSuccess = { profile ->
                onProfileLoaded(context, profile)
                fetchEvent.fire()
            })
            .addTo(disposables)
    }

    private fun onProfileLoaded(context: Context, profile: UserProfile) {
        // The header shows what the server answers for the id (a link hands only the id).
        user = profile.toUser().also { it.isBlocked = user?.isBlocked }
        val info = UserProfileInfo(profile)
        profileInfo.value = info
        isMeLive.value = profile.friendStatus == User.FRIEND
        isFollowing.value = profile.friendStatus == User.PENDING
        val blocked = user?.isBlocked == true
        nbFriendsField.set(blocked)
        blockedState.value = blocked
        refreshEvent.value = Unit
        // Asked here, as me is set by its own request and may not have answered yet.
        userManager.isCurrentUserId(profile.id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { if (it) checkRateApp(context, info) }.addTo(disposables)
    }

    fun reloadData2() {
        user?.let { this.user = it }
        loadProfile(getAppContext())
    }

    // ---- Friends

    /**
     * Asks to confirm adding (true) or removing (false) the shown user as a friend.
     */
    fun onFriendClicked() {
        if (isFollowing.value == true) canDisplayEvent.value = true
        else friendActionEvent.value = isMeLive.value != true
    }

    /**
     * Adds the shown user as a friend unless a friendship or a request already exists (the
     * friend-request dialog's answer).
     */
    fun checkFriendState() {
        if (isMeLive.value != true && isFollowing.value != true) doFriendAction()
    }

    fun doFriendAction() {
        val id = userId
        val status = if (isMeLive.value == true) User.NONE else User.PENDING
        val call = if (status == User.PENDING) api.addFriend(id)
        else api.removeFriend(id).doOnComplete {
            profileInfo.value?.let { info -> UserCountDecrementer(info); profileInfo.postValue(info) }
        }
        val setter = PendingStateSetter(status, this)
        call.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setter(it) }
            .subscribeBy(onError = PendingStateErrorHandler(status, this), onComplete = { refreshEvent.value = Unit })
            .addTo(disposables)
    }

    override fun suggest() {
        user?.let { suggestUserEvent.value = it }
    }

    override fun edit() {
        user?.let { editEvent.value = it }
    }

    // ---- Block and report

    fun onMenuItemSelected(itemId: Int) {
        when (itemId) {
            R.id.report -> report()
            R.id.block -> if (nbFriendsField.get()) changeBlock(true) else pendingUserEvent.fire()
        }
    }

    private fun report() {
        api.reportUser(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ErrorResultHandler(this), onComplete = { snackbarMessage.value = R.string.reportPost_success_message })
            .addTo(disposables)
    }

    /** Blocks the shown user (the block confirmation's answer). */
    fun doBlockUser() = changeBlock(false)

    /**
     * Blocks, or with [unblock] unblocks, the shown user; nothing is sent for the own profile.
     */
    private fun changeBlock(unblock: Boolean) {
        val onSubscribe = SetFlagOnSuccess(unblock, this)
        ContentRepository.getInstance(getApplication<Application>()).userProfile.fetch(IdRequest(userId))
            .flatMap { profile ->
                userManager.isCurrentUserId(profile.id)
                    .flatMapCompletable { CurrentUserBlockMapper(this, profile, unblock)(it) }
                    .toSingleDefault(profile)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onSubscribe(it) }
            .doOnSuccess {
                if (!unblock) {
                    nbFriendsField.set(true)
                    blockedState.value = true
                    user?.isBlocked = true
                    blockEvent.fire()
                } else {
                    user?.isBlocked = false
                    blockedState.value = false
                }
            }
            .subscribeBy(onError = ErrorFlagHandler(unblock, this), onSuccess = ProfileLoadHandler(unblock, this))
            .addTo(disposables)
    }

    /**
     * The requests that block ([block] true) or unblock [userId] for the current user; none when
     * [isCurrentUser] (a user cannot block themselves).
     */
    fun buildBlockRequest(userId: Int, isCurrentUser: Boolean, block: Boolean): Sequence<Completable> {
        if (isCurrentUser) return emptySequence()
        return sequenceOf(userManager.currentUserId2.flatMapCompletable { me ->
            (if (block) blockedUserRepository.block(me, userId) else blockedUserRepository.unblock(me, userId))
                .flatMapCompletable { result -> result.exceptionOrNull()?.let { Completable.error(it) } ?: Completable.complete() }
        })
    }

    // ---- Images

    override fun onOpenProfile() {
        getAvatar().value?.let { imageEvent.value = "picture" to it }
    }

    override fun onEditAvatar() {
        outputName = "picture"
        selectPicture()
    }

    override fun isVerified(): LiveData<Boolean> = LiveDataFactory.create(false)

    // ---- Header (profile_part_followers): the friend button and the friends count

    private val friendsCountVisible: LiveData<Boolean> = nbFriendsLive.map { it != null }
    private val notMe: LiveData<Boolean> = me.map { it != true }
    private val noAction: LiveData<Boolean> = LiveDataFactory.create(false)
    private val noTitle: LiveData<String> = LiveDataFactory.create("")

    override fun onFollowClicked() = onFriendClicked()

    /** The friends count opens the friends list. */
    override fun onSettingsClicked() = updateProfilePart("friends", nbFriendsLive.value ?: 0)

    override fun onCoverClicked() {
        getCover().value?.let { imageEvent.value = "cover" to it }
    }

    override fun onAvatarClicked() = onOpenProfile()

    /** A user profile has no composer and no extra action in its header. */
    override fun onCreatePost(byAvatar: Boolean) {}

    override fun onMoreClicked() {}

    override fun clearSelection() {}

    override fun getTitle(): LiveData<String> = noTitle

    override fun isLoading(): LiveData<Boolean> = loadingLive

    /** Only the own profile can be edited. */
    override fun isEditable(): LiveData<Boolean> = me

    override fun isPending(): LiveData<Boolean> = isFollowing

    /** The friend button shows the friend state. */
    override fun isFollowed(): LiveData<Boolean> = friend

    override fun getUserCount(): LiveData<Int?> = nbFriendsLive

    override fun isUserCountVisible(): LiveData<Boolean> = friendsCountVisible

    override fun getShowMessageAction(): LiveData<Boolean> = noAction

    override fun getShowShareAction(): LiveData<Boolean> = noAction

    /** Friends can be suggested to a friend. */
    override fun isContentVisible(): LiveData<Boolean> = friend

    /** Only the own profile can be edited. */
    override fun canViewContent(): LiveData<Boolean> = me

    /** No friend button on the own profile. */
    override fun showFollow(): LiveData<Boolean> = notMe

    private val followState = ObservableBoolean()

    override fun getFollowState(): ObservableBoolean = followState

    /**
     * Uploads the cropped image as the cover or the avatar, as chosen by the picker's output name.
     */
    fun uploadImage(uri: Uri?) {
        if (uri == null) return
        val kind = outputName ?: "picture"
        val uploader = CoverPhotoUploader(kind, this)
        Single.fromCallable { File(uri.path!!).source().buffer().use { it.readByteString().base64() } }
            .flatMap { uploader(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading.value = true }
            .doFinally { showLoading.value = false }
            .subscribeBy(onError = ErrorResultHandler(this), onSuccess = { updated ->
                user = updated
                userManager.setCurrentUser2(updated).subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
                refreshEvent.value = Unit
            })
            .addTo(disposables)
    }

    // ---- Lists and stats

    fun onInfoSelected(page: PhotoMediaPage) {
        infoEvent.value = page
    }

    fun onInfoSelectedAlt(page: VideoMediaPage) {
        profileInfoEvent.value = page
    }

    /**
     * A stat cell was tapped: opens the list of [part] unless the profile hides it from the
     * current user (not a friend), in which case the friend-request dialog shows.
     */
    fun updateProfilePart(part: String, total: Int) {
        val visible = part !in PRIVATE_PARTS || me.value == true || isMeLive.value == true
        if (visible) {
            statsPairEvent.value = Pair(part, Pair(userId, total))
        } else {
            canDisplayEvent.value = isFollowing.value == true
        }
    }

    /**
     * Opens the full list of a profile strip ([listKey]) holding [count] items.
     */
    fun trackProfilePart(listKey: String, count: Int?) {
        statsEvent.value = listOf(listKey to userId, "count" to (count ?: 0))
    }

    fun trackGamertags() {
        statsPairEvent.value = Pair("gamertags", Pair(userId, gamertagLines.size))
    }

    fun trackOwnProfile() {
        analyticsEvent.value = if (me.value == true) "myProfile" else "userProfile"
    }

    fun setSelectedTab(position: Int) {
        tabLive.value = position
    }

    fun openWebsite() {
        websiteField.get()?.takeIf { it.isNotBlank() }?.let {
            websiteEvent.value = Uri.parse(if (it.contains("://")) it else "http://$it")
        }
    }

    // ---- Rate-app prompt

    private fun rateAdapter() = MoshiProvider.get().adapter(RateAppModel::class.java)

    private fun readRateModel(context: Context): RateAppModel? =
        context.getSharedPreferences(RATE_PREFS, Context.MODE_PRIVATE).getString(RATE_KEY, null)
            ?.let { runCatching { rateAdapter().fromJson(it) }.getOrNull() }

    private fun writeRateModel(context: Context, model: RateAppModel) {
        context.getSharedPreferences(RATE_PREFS, Context.MODE_PRIVATE).edit()
            .putString(RATE_KEY, rateAdapter().toJson(model)).apply()
    }

    /**
     * On the own profile, asks for a rating once the number of friends and groups has grown since
     * the last answer; the first visit only records the number.
     */
    private fun checkRateApp(context: Context, info: UserProfileInfo) {
        val sum = info.userCount + info.groupCount
        val model = readRateModel(context)
        if (model == null) {
            writeRateModel(context, RateAppModel(false, false, sum))
        } else if (!model.neverDisplayPopUpAgain && sum > model.lastSumFriendsGroups) {
            rateAppEvent.fire()
        }
    }

    /**
     * Rating or refusing stops the prompt for good; "later" asks again after more growth.
     */
    fun saveRateAnswer(context: Context, answer: DialogAnswersModel) {
        val sum = (profileInfo.value?.userCount ?: 0) + (profileInfo.value?.groupCount ?: 0)
        when {
            answer.positive -> {
                writeRateModel(context, RateAppModel(true, false, sum))
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            answer.negative -> writeRateModel(context, RateAppModel(true, false, sum))
            else -> writeRateModel(context, RateAppModel(false, true, sum))
        }
    }

    companion object {
        /** Parts of a profile that only friends and the user see. */
        private val PRIVATE_PARTS = setOf("posts", "upvotes")
        private const val RATE_PREFS = "rateApp"
        private const val RATE_KEY = "rateAppModel"
    }
}
