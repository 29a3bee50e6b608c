/*
 * Drives a post detail screen: it holds the post being shown, the paged list of its comments and
 * the comment composer's state, and turns UI callbacks into LiveEvent emissions that the screen
 * observes. startWithComment sets the content context, runs setupPost and builds detailsVM before
 * onStart, and getPageLoader fetches the post once before handing paging to CommentPager. Sending,
 * editing and deleting comments call the API, adjust cached counts, mark cached comments stale and
 * patch innerData on the main thread. replyToCommentId, lastPersona and selectedImages carry
 * composer state from the start of an edit to the send or to resetState.
 */
package app.post

import android.app.Application
import android.net.Uri
import android.widget.Toast
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.base.ListDelegate
import app.blocked.BlockedUserRepository
import app.cache2.ContentRepository
import compose.ContentContext
import compose.PostComposeViewModel as ContentManager
import compose.ContentStateListener
import app.list.Container
import app.list.ItemTypes.containerOf
import app.livedata.LiveDataFactory
import app.livedata.ObservableList as LiveDataList
import app.livedata.LiveEvent
import app.livedata.getAppContext
import app.livedata.map
import app.livedata.refresh
import app.livedata.switchMap
import post.repository.PostRepository
import app.post.ui.PostListViewModel as MessageGallery
import app.post.ui.PostActionListener
import app.post.ui.PostViewModel
import app.post.ui.PostBindings
import app.comment.ImagePickerViewModel
import app.session.UserSessionState
import app.user.UserManager
import compose.PostComposeViewModel
import com.talrania.R
import com.talrania.api.model.IdRequest
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.Message
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.SentComment
import com.talrania.content.post.model.VideoMedia
import com.talrania.db.TalraniaDatabase
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.isFollowing
import com.talrania.user.model.User
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.LocalImage
import com.talrania.util.image.model.Photo
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger2 as Logger

/**
 * Post detail view model.
 */
class PostDetailViewModel(application: Application) : ListDelegate<Comment>(application), PostActionListener, CommentActions, PostCallback, ContentStateListener {

    companion object

    /**
     * Set by onCommentClicked and read by deleteReply, which clears it once its request finishes;
     * it is separate from replyToCommentId, which drives editing.
     */
    private var replyCommentId: Int? = null

    /**
     * Persona selected in the composer before onCommentReplyClicked switched to the comment's
     * author; a successful edit or resetState restores it and clears it.
     */
    private var lastPersona: Persona? = null

    /**
     * Pair held from shareUserWith until blockPersona runs; blockPersona returns early while it is
     * null and clears it when its chain ends.
     */
    private var pendingUserPersona: Pair<User, Persona>? = null

    /**
     * Created by the first setupPost call and only retargeted after that; getPageLoader,
     * canLoadMore and the callback in startWithComment need setupPost to have run first.
     */
    private lateinit var pageLoader: CommentPager

    /**
     * Rebuilt by every setupPost call, so it follows the latest fetched post.
     */
    lateinit var postVM: PostViewModel
        private set

    /**
     * Assigned only in startWithComment; getComment and deleteComment read it, so they throw
     * UninitializedPropertyAccessException if called before that.
     */
    lateinit var detailsVM: PostDetailsViewModel
        private set

    lateinit var contentContext: ContentContext

    /**
     * A parent comment with more answers than this gets its last shown answer flagged in
     * createDataContainer.
     */
    private val answerThreshold: Int = 10
    private val postRepository = PostRepository.getInstance(application)

    private val apiService = ApiClient.getInstance(application).apiService
    private val cacheRepository = ContentRepository.getInstance(application)
    private val postApi = cacheRepository.postInfo

    val postMediaManager = ImagePickerViewModel(application)
    private val selectedImages = LiveDataList<Image>()
    /**
     * Only the first image of the list is exposed, and sendMessage also takes at most one.
     */
    val selectedImage: LiveData<Image?> = selectedImages.map {
        it?.firstOrNull()
    }
    val hasSelectedImage: LiveData<Boolean> = selectedImage.map {
        it != null
    }
    val contentManager = ContentManager(application, 2, this, hasSelectedImage)

    /**
     * Mention ranges keyed by id; linkifyMentions reads them and every successful send clears
     * them.
     */
    private val tagMap = contentManager.mentionRanges
    private val postData = MutableLiveData<Post>()
    /**
     * switchMap re-subscribes to the repository row each time postData changes, and emits the
     * loaded post unchanged while the row is missing; copy() leaves the object in postData
     * unmerged.
     */
    val post: LiveData<Post> = postData.switchMap { p ->
        if (p == null) {
            LiveDataFactory.create()
        } else {
            // Local changes of the post are merged into a copy of the loaded one
            postRepository.observePost(p.id).map { dbPost ->
                if (dbPost == null) p else p.copy().apply { merge(dbPost) }
            }
        }
    }
    /**
     * A non-null value means the composer is editing that comment, and sendMessage then updates it
     * instead of creating a new one.
     */
    private val replyToCommentId = MutableLiveData<Int>()
    val isReplying: LiveData<Boolean> = replyToCommentId.map { it != null }
    /**
     * Derived from the raw loaded post, not from the merged post.
     */
    val isPostDeleted: LiveData<Boolean> = postData.map { it != null && it.deleted }
    val canViewPost = MutableLiveData<Boolean>()
    val isAnonymous = ObservableBoolean()
    val scrollToTopEvent = LiveEvent<Unit>()
    val blockUserResultEvent = LiveEvent<Boolean>()
    val clearInputEvent = LiveEvent<Unit>()
    val mediaUriEvent = LiveEvent<Pair<Uri, Post>>()
    val messageEvent = LiveEvent<MessageGallery.GalleryInfo>()
    val personaEvent = LiveEvent<Persona>()
    val videoIdEvent = LiveEvent<String>()
    val uriEvent = LiveEvent<Uri>()
    val videoEvent = LiveEvent<VideoMedia>()
    val likeEvent = LiveEvent<Unit>()
    val upEvent = LiveEvent<PostActionsInfo>()
    val repostEvent = LiveEvent<PostActionsInfo>()
    val postUpdateEvent = LiveEvent<Post>()
    val replyPositionEvent = LiveEvent<Int>()
    val deleteEvent = LiveEvent<Unit>()
    val refreshEvent = LiveEvent<Unit>()
    val isBlockedEvent = LiveEvent<Boolean>()
    val commentPostEvent = LiveEvent<Post>()
    val repostPostEvent = LiveEvent<Post>()
    /** A quote (a repost with its own text) of the post was asked for. */
    val repostPostEventLive = LiveEvent<Post>()
    val mentionEvent = LiveEvent<Pair<Int, Boolean>>()
    val followEvent = LiveEvent<Unit>()
    val commentErrorEvent = LiveEvent<Unit>()
    val userBlockEvent = LiveEvent<Pair<User, Persona>>()
    val blockUserEvent = LiveEvent<User>()
    val reloadEvent = LiveEvent<Unit>()
    private val mentionTextEvent = LiveEvent<String>()
    val retryEvent = LiveEvent<Unit>()
    /**
     * Stays true until the first post fetch in getPageLoader succeeds; if that fetch fails, the
     * next load fetches again.
     */
    private val isFirstLoad = AtomicBoolean(true)
    val groupAccessDeniedEvent = LiveEvent<Int>()
    val scrollPositionEvent = LiveEvent<Int>()

    /**
     * Together with userApiService, used only by doBlockUser.
     */
    private val blockedUserDao = TalraniaDatabase.getDatabase(getAppContext()).getBlockedUserDao()
    private val userApiService = ApiClient.getInstance(getAppContext()).apiService
    /**
     * doBlockUser returns without blocking while this has no value.
     */
    private val currentUser = UserManager.getInstance(getAppContext()).getCurrentUserLiveData()

    /**
     * postData has no value yet when this array is built, so the post header container starts with
     * null content.
     */
    override val headers: Array<Container<*>> = arrayOf(
            *super.headers,
            Container(postData.value, type = R.id.post_header),
            containerOf(R.id.post_details))

    override val isPaginated: Boolean = true

    override fun onCleared() {
        super.onCleared()
        contentManager.onCleared()
    }

    /**
     * Each read creates a new instance set to true.
     */
    override val loadingObservable: ObservableBoolean
        get() = ObservableBoolean(true)

    override fun onPersonaClicked(persona: Persona) {
        // A private group the user does not follow, including one whose role is null, yields a
        // string resource id on groupAccessDeniedEvent instead of opening the persona.
        if ((persona as? Group)?.private == true && persona.currentUserRole?.isFollowing() != true) {
            groupAccessDeniedEvent.value = R.string.group_prive_acess_denied
            return
        }
        personaEvent.value = persona
    }

    override fun onVideoIdClicked(videoId: String) {
        videoIdEvent.value = videoId
    }

    override fun onUriClicked(uri: Uri) {
        uriEvent.value = uri
    }

    override fun onVideoMediaClicked(video: VideoMedia) {
        videoEvent.value = video
    }

    override fun onMessageActionClicked(message: Message, position: Int) {
        messageEvent.value = MessageGallery.GalleryInfo(message, position)
    }

    override fun onMessageImageLongClicked(image: Image, message: Message): Boolean {
        // Uses the message's publisher, or its creator when there is none, and returns whatever
        // selectPersona reports.
        if (selectPersona(image, message.publishedBy ?: message.createdBy))
            return true

        return false
    }

    override fun onUserClicked(user: User) {
        Logger.log("====> blockUser user=$user")
        blockUserEvent.value = user
    }

    override fun shareUserWith(user: User, from: Persona) {
        // Stored so that blockPersona can act on this pair once the screen confirms.
        pendingUserPersona = user to from
        userBlockEvent.value = pendingUserPersona
    }

    override fun onCommentClicked(comment: Comment) {
        // Remembers the clicked comment for a later deleteReply.
        replyCommentId = comment.id
        replyPositionEvent.value = 1
    }

    override fun onCommentReplyClicked(comment: Comment) {
        // A comment with a negative id leaves the composer untouched.
        if (comment.id < 0) return
        // Saved before selectPersona below switches to the comment's author, so the previous
        // persona can be restored.
        lastPersona = contentManager.defaultPersona.value
        replyToCommentId.value = comment.id
        // Only the first Photo attachment is selected again, matching the single image that
        // sendMessage sends.
        comment.medias.map { it.media }.filterIsInstance<Photo>().firstOrNull()?.let { addSelectedImage(it) }
        // Link tags are replaced by the target of the matching link media
        val content = comment.content?.let { text ->
            PostBindings.mediaLinkPattern.replace(text) { matchResult ->
                matchResult.groupValues.lastOrNull()?.let { id ->
                    comment.medias.asSequence()
                            .filterIsInstance<LinkMedia>()
                            .firstOrNull { it.media?.id == id.toIntOrNull() }
                            ?.media
                            ?.target
                } ?: matchResult.value
            }
        }
        // Persona attachments go back into the composer's identities, so the mentions in the
        // edited text stay resolvable.
        contentManager.identities.addAll(comment.medias.map { it.media }.asSequence().filterIsInstance<Persona>())
        contentManager.messageText.value = content
        (comment.publishedBy ?: comment.createdBy)?.let { contentManager.selectPersona(it) }
    }

    override fun onRefresh() {
        val post = this.post.value ?: return
        upEvent.value = PostActionsInfo(post.id, post.nbUps)
    }

    override fun onDismiss() {
        val post = this.post.value ?: return
        repostEvent.value = PostActionsInfo(post.id, post.nbReposts)
    }

    override fun onTabSelected(position: Int) {
        // Emits the raw loaded post from postData rather than the merged one.
        val post = postData.value ?: return
        repostPostEventLive.value = post
    }

    override fun onItemClicked(position: Int) {
        val post = postData.value ?: return
        postUpdateEvent.value = post
    }

    override fun onCountChanged(count: Int) = onDeleteClicked()

    override fun onMentionStart(position: Int) {
        mentionEvent.value = position to true
    }

    override fun onMentionEnd(position: Int) {
        mentionEvent.value = position to false
    }

    override fun onErrorCode(errorCode: Int) {
        replyPositionEvent.value = 0
    }

    override fun onCommentPinned(position: Int) {}

    override fun onPostOpened(post: Post) {
        followEvent.refresh()
    }

    override fun onDeleteClicked() {
        deleteEvent.refresh()
    }

    override fun onCommentDeleted(position: Int) {
        refreshEvent.refresh()
    }

    override fun onPostUpdated(post: Post) {
        repostPostEvent.value = post
    }

    override fun onMediaShared(uri: Uri, post: Post) {
        mediaUriEvent.value = uri to post
    }

    override fun onImageButtonClicked() {
        // While an image is selected, the button emits retryEvent instead of opening the picker.
        if (hasSelectedImage.value == true) {
            retryEvent.refresh()
        } else {
            postMediaManager.selectPicture()
        }
    }

    /** The comment composer's photo action (a tap on the composer in comment mode). */
    override fun showComposer() = onImageButtonClicked()

    /**
     * Returns a snapshot copy, so later list changes do not show up in it.
     */
    override val comments: List<Comment>
        get() = innerData.toList()

    override fun getComment(id: Int): Comment? {
        return detailsVM.findComment(id)
    }

    /**
     * Builds one comment from the text and at most one selected image, then creates it or, when
     * replyToCommentId is set, updates that comment. Nothing runs until the returned Completable
     * is subscribed, and it fails with NullPointerException when no post is loaded.
     */
    override fun sendMessage(text: String?): Completable {
        return (this.post.value ?: postData.value)?.let { post ->
            val persona = contentManager.defaultPersona.value?.takeIf { it.profileType != "user" }
            // Captured now, so a later change to replyToCommentId cannot switch between create and
            // update while the request is running.
            val commentId = replyToCommentId.value
            // A Photo is used as it is, a LocalImage is prepared through the API first and any
            // other kind is dropped; toList yields an empty media list when no image is selected.
            val sent = io.reactivex.Observable.fromIterable(selectedImages.take(1))
                    .flatMapMaybe { image ->
                        when (image) {
                            is Photo -> Maybe.just<Photo>(image)
                            is LocalImage -> postMediaManager.prepareImage(apiService, image, persona).toMaybe()
                            else -> Maybe.empty<Photo>()
                        }
                    }
                    .map { photo -> PhotoMedia(media = photo) }
                    .toList()
                    .flatMap { medias ->
                        Single.just(SentComment(
                                text?.let { linkifyMentions(it) },
                                publishedBy = persona?.let { Persona.createLight(it.profileType, it.id) },
                                medias = medias,
                                spoil = isAnonymous.get()))
                    }
                    .flatMap { comment ->
                        if (commentId == null) {
                            apiService.createComment(post.id, comment)
                        } else {
                            // The update returns no comment, so a local Comment built from the
                            // sent content and publisher stands in as the result for the later
                            // steps.
                            apiService.updateComment(post.id, commentId, comment)
                                    .toSingleDefault(Comment(commentId, content = comment.content, publishedBy = comment.publishedBy))
                        }
                    }
            // Only a new comment changes the counts and marks cached comments stale; for an edit
            // both steps complete at once.
            val commentCountUpdate = if (commentId == null) postRepository.adjustCommentsAndAnswers(post, true) else Completable.complete()
            val commentsInvalidation = if (commentId == null) cacheRepository.markStaleById("comments", post.id) else Completable.complete()
            // Counts and cache change only after the API call succeeds, and each step passes the
            // same result through.
            sent.flatMap { result -> commentCountUpdate.toSingleDefault(result) }
                    .flatMap { result -> commentsInvalidation.toSingleDefault(result) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Fires as soon as the send is subscribed, before the server answers.
                        scrollToTopEvent.refresh()
                    }
                    .doOnError { e ->
                        e.printStackTrace()
                        // A failed create is reported through blockUserResultEvent with false, and
                        // a failed edit through commentErrorEvent.
                        if (commentId == null) {
                            blockUserResultEvent.value = false
                        } else {
                            commentErrorEvent.refresh()
                        }
                    }
                    .doOnSuccess { comment ->
                        if (commentId != null) {
                            // Only the edited item's content and publisher are replaced; if the
                            // comment is no longer loaded, the list stays as it is.
                            val index = innerData.indexOfFirst { it.id == comment.id }.takeIf { it >= 0 }
                            if (index != null) {
                                innerData[index] = innerData[index].copy(content = comment.content, publishedBy = comment.publishedBy)
                            }
                            // Leaves editing mode: restores the earlier persona, clears the edit
                            // id and empties the input.
                            lastPersona?.let { contentManager.selectPersona(it) }
                            lastPersona = null
                            replyToCommentId.value = null
                            clearInputEvent.refresh()
                        } else {
                            // New comments go to the top of the list.
                            if (innerData.isEmpty()) innerData.add(comment) else innerData.add(0, comment)
                            blockUserResultEvent.value = true
                        }
                        // Both paths clear the selected image and the mention ranges.
                        clearSelectedImage()
                        tagMap.clear()
                        // Setting the merged post back on postData makes the switchMap re-observe
                        // it with the updated counts.
                        this.post.value?.let { updatePost(it) }
                    }
                    .ignoreElement()
        } ?: Completable.error(NullPointerException())
    }

    override fun deleteComment(comment: Comment) {
        val post = this.post.value ?: postData.value ?: return
        // Order: delete on the server, mark cached comments stale, then adjust counts. A top-level
        // comment also subtracts its nbAnswers, while an answer goes through adjustAnswersOk.
        apiService.deleteComment(post.id, comment.id)
                .andThen(cacheRepository.markStaleById("comments", post.id))
                .andThen(if (!comment.isAnswer) postRepository.adjustCommentsAndAnswers(post, false, comment.nbAnswers) else postRepository.adjustAnswersOk(post, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The list is changed as soon as the chain is subscribed, before the server
                    // answers; on failure only commentErrorEvent fires.
                    if (!comment.isAnswer && comment.nbAnswers > 0) {
                        // Removes the loaded answers of a top-level comment.
                        innerData.removeAll { it.parentId == comment.id }
                    }
                    if (comment.isAnswer) {
                        // Decrements the parent's answer count, for example from 3 to 2; if the
                        // parent is not loaded, nothing changes.
                        val parent = detailsVM.findComment(comment.parentId)
                        if (parent != null) {
                            innerData[innerData.indexOf(parent)] = parent.copy(nbAnswers = parent.nbAnswers - 1)
                        }
                    }
                    // Removal matches by equals against the passed comment.
                    innerData.remove(comment)
                }
                .doOnComplete {
                    // Runs only after the server delete and both cache steps have succeeded.
                    this.post.value?.let { updatePost(it) }
                }
                .doOnError {
                    commentErrorEvent.refresh()
                }
                .subscribe({}, { e -> Logger.e(e) })
                .addTo(disposables)
    }

    /**
     * Bans the pending user from the pending persona, then marks that persona's relations and
     * profile info stale, in that order; on success the screen reloads through reloadEvent and
     * reload2.
     */
    fun blockPersona() {
        val (user, persona) = pendingUserPersona ?: return
        apiService.banUser(persona.id, user.id)
                .andThen(cacheRepository.markStaleById("personaRelations", persona.id)
                        .andThen(cacheRepository.markStaleById("profileInfo", persona.id)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate {
                    // Runs on success and on error, so a failed ban still drops the pending pair.
                    pendingUserPersona = null
                }
                .subscribe({
                    reloadEvent.refresh()
                    reload2()
                }, { e -> Logger.e(e) })
                .addTo(disposables)
    }

    /**
     * Needs a loaded post with a creator and a destination, and a known current user; otherwise it
     * returns silently.
     */
    fun doBlockUser() {
        Logger.log("====> doBlockUser")
        val post = postData.value ?: return
        val createdBy = post.createdBy ?: return
        if (post.destination == null) return
        val me = currentUser.value ?: return
        BlockedUserRepository(userApiService, blockedUserDao, cacheRepository)
                .block(me.id, createdBy.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    if (result.isFailure) {
                        Toast.makeText(getAppContext(), R.string.generic_error, Toast.LENGTH_SHORT).show()
                        Logger.log("====> doBlockUser: error " + result.exceptionOrNull()?.toString())
                    } else {
                        reload2()
                    }
                }, { e ->
                    Toast.makeText(getAppContext(), R.string.generic_error, Toast.LENGTH_SHORT).show()
                    Logger.e(e)
                })
    }

    /**
     * Deletes the loaded post on the server and then in the local repository; the outcome arrives
     * on isBlockedEvent, true on success and false on error.
     */
    fun deletePost() {
        val post = postData.value ?: return
        val createdBy = post.createdBy
        // Only when the creator also published the post is its local post count lowered and
        // reported, for example from 5 to 4, before the delete request is sent.
        if (createdBy != null && createdBy == post.publishedBy) {
            createdBy.nbPosts = createdBy.nbPosts - 1
            UserSessionState.reportUserChanges(getAppContext(), createdBy)
        }
        apiService.deletePost(post.id)
            .andThen(postRepository.deletePost2(post))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isBlockedEvent.value = true }, { isBlockedEvent.value = false })
            .addTo(disposables)
    }

    fun repostPost() {
        val p = post.value ?: return
        // Nothing reaches the UI; errors are only logged.
        apiService.reportPost(p.id)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { e -> Logger.e(e) })
            .addTo(disposables)
    }

    /**
     * Reports the comment remembered by onCommentClicked and does nothing when no comment was
     * clicked.
     */
    fun deleteReply() {
        val commentId = replyCommentId ?: return
        val p = postData.value ?: return
        apiService.reportComment(p.id, commentId)
            .subscribeOn(Schedulers.io())
            .doFinally { replyCommentId = null }
            .subscribe({}, { e -> Logger.e(e) })
            .addTo(disposables)
    }

    fun addSelectedImage(image: Image) {
        selectedImages += image
    }

    fun clearSelectedImage() {
        // Removes the image currently exposed as selectedImage and clears the picker's own
        // selection.
        selectedImages.remove(selectedImage.value)
        postMediaManager.selectedImage.value = null
    }

    /**
     * Leaves editing mode without sending: empties the text, restores the earlier persona and
     * clears the input.
     */
    fun resetState() {
        replyToCommentId.value = null
        contentManager.messageText.value = null
        lastPersona?.let { contentManager.selectPersona(it) }
        lastPersona = null
        clearInputEvent.refresh()
    }

    /**
     * Runs for the initial post and again after each fetch: it updates postData, retargets or
     * creates CommentPager, and rebuilds postVM.
     */
    private fun setupPost(post: Post) {
        Logger.log("====> setupPost post=$post")
        postData.value = post
        if (this::pageLoader.isInitialized) {
            pageLoader.post = post
        } else {
            pageLoader = CommentPager(getAppContext(), post)
        }
        // Actions are hidden only when the publisher is a Group whose private flag is true; a null
        // flag counts as public.
        val actionsVisible = post.publishedBy == null || post.publishedBy !is Group || (post.publishedBy as Group).private != true
        // The header is shown only for posts that have a destination.
        postVM = PostViewModel(getAppContext(), post,
                actionListener          = this,
                allowEdit               = true,
                showActions             = actionsVisible,
                allowMedia              = true,
                showAvatar              = false,
                showHeader              = post.destination != null)
        // False only for a private group whose current role is not following.
        canViewPost.value = (post.publishedBy as? Group)?.private != true || post.publishedBy.currentUserRole.isFollowing()
    }

    fun updatePost(p: Post) {
        Logger.log("====> updatePost post=$p")
        postData.value = p
    }

    fun bindPost(post: Post) {
        setupPost(post)
    }

    /**
     * contentContext must be set before setupPost, and detailsVM needs the post and innerData;
     * onStart then begins loading.
     */
    fun startWithComment(post: Post, comment: Comment?) {
        Logger.log("====> start post.id=${post.id} comment=$comment")
        contentContext = ContentContext(post.publishedBy, post.destination, 1)
        contentManager.setContentCreationContext(contentContext)
        setupPost(post)
        detailsVM = PostDetailsViewModel(this.post, innerData, this)
        if (comment != null) {
            // Once loading is done, scroll to the comment or load more pages until it is found
            val callback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Changes made while retryState is true, that is during a load, are ignored.
                    if (retryState.get()) return
                    val position = innerData.indexOfFirst { it.id == comment.id }
                    if (position >= 0) {
                        scrollPositionEvent.value = position + 1
                    } else if (pageLoader.canLoadMore()) {
                        startLoad()
                        return
                    }
                    retryState.removeOnPropertyChangedCallback(this)
                }
            }
            retryState.addOnPropertyChangedCallback(callback)
        }
        onStart()
    }

    /**
     * On the first load, fetches the post, applies it through setupPost and then asks CommentPager
     * for the page, so the pager already holds the fresh post; after that it only pages. A failed
     * fetch fails the whole load.
     */
    override fun getPageLoader(refreshAll: Boolean): Single<List<Comment>> {
        val id = postData.value?.id
        return if (isFirstLoad.get() && id != null) {
                postApi.fetch(IdRequest(id))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess { post -> setupPost(post) }
                        .doOnError { it.printStackTrace() }
                        .doAfterSuccess { isFirstLoad.set(false) }
                        .flatMap {
                            pageLoader.getPageLoader(refreshAll) } } else {
            pageLoader.getPageLoader(refreshAll) }
    }

    override fun canLoadMore(): Boolean {
        return pageLoader.canLoadMore()
    }

    override fun buildFooter(data: List<Comment>): Sequence<Container<*>> {
        // The progress row appears only for a non-empty list with more pages; an empty list gets
        // only the padding row.
        return if (data.isNotEmpty() && isPaginated && canLoadMore()) {
            sequenceOf(containerOf(R.id.progress_view_type), containerOf(R.id.padding_footer_view_type))
        } else {
            sequenceOf(containerOf(R.id.padding_footer_view_type))
        }
    }

    override fun createDataContainer(position: Int, value: Comment): Container<out Comment> {
        // Works on a copy, so setting isLastAnswer does not change the items in innerData.
        // Example: with 12 answers on the parent (more than 10), an answer at index 5 followed by
        // a top-level comment at index 6 is flagged; with 10 answers it is not.
        val comment = value.copy().apply {
            // Marks the last visible answer of a comment having more answers than the threshold
            isLastAnswer = (getComment(parentId)?.nbAnswers ?: 0) > answerThreshold &&
                    (position == innerData.value!!.size - 1 ||
                            (position < innerData.value!!.size - 1 && !innerData.value!![position + 1].isAnswer))
        }
        return super.createDataContainer(position, comment)
    }

    override fun isContentChanged(oldItem: Container<*>, newItem: Container<*>): Boolean {
        // Rows of the post header and classic_view_type types are decided from their contents
        // alone; all other types use the inherited check.
        return if (newItem.type != R.id.post_header && newItem.type != R.id.classic_view_type) {
            super.isContentChanged(oldItem, newItem)
        } else {
            oldItem.content == newItem.content
        }
    }

    // Replaces each tagged range of the text by its "[tag:name:id]" marker
    private fun linkifyMentions(text: String) : String {
        // With no mention ranges, the text is returned unchanged.
        if (tagMap.isEmpty())
            return text

        val result = StringBuilder()
        var previousItemIndexes: IntRange? = null
        // Sorted by start index, so the text between mentions is copied in order.
        val spans = sortedMapOf<IntRange, String>(compareBy { it.first })
        spans.putAll(tagMap.asSequence().map { (id, tag) ->
            val (name, range) = tag
            range to "[tag:$name:$id]"
        })
        spans.entries.forEachIndexed {index, (indexes, mention) ->
            result.append(text,
                    if (previousItemIndexes != null) previousItemIndexes!!.last + 1 else 0,
                    indexes.first)
            result.append(mention)
            // The tail after the last range is copied only once, on the final entry.
            if (index == spans.size - 1)
                result.append(text, indexes.last + 1, text.length)
            previousItemIndexes = indexes
        }
        return result.toString()
    }
}
