/*
 * Backs a post list screen. Row callbacks find the post by id in innerData and publish it through
 * one-shot SingleLiveEvent fields for the screen to handle. Blocking, banning, deleting and hiding
 * each first store their target in a pending field. A later call to blockUser,
 * loadPersonaRelations, deletePost or hidePost completes the action and clears that field when its
 * request ends. The shown items combine innerData, adItems and the post ids the local post table
 * marks as deleted, so locally deleted posts disappear without being removed from innerData.
 */
package app.post.ui

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import android.app.Application
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.api.ApiClient
import app.api.ApiService
import app.api.TalraniaApi
import app.blocked.BlockedUserRepository
import app.cache2.ContentRepository
import app.cache2.FeedRequest
import app.data.dao.BlockedUserDao
import app.data.dao.PostDao
import app.list.Container
import app.livedata.EventUtils
import app.livedata.SingleLiveEvent
import app.livedata.appContext
import app.livedata.map
import app.livedata.switchMap
import logging.Logger2
import app.session.UserSessionState
import app.share.ImageViewModel
import app.user.UserManager
import com.talrania.R
import com.talrania.content.post.model.Message
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.VideoMedia
import com.talrania.db.TalraniaDatabase
import com.talrania.persona.model.Persona
import com.talrania.user.model.User
import com.talrania.util.image.model.Image
import post.repository.PostRepository

abstract class PostListViewModel(application: Application) : ImageViewModel<Post>(application), PostActionListener {
    private val postService: TalraniaApi
    private val postDeletionHelper: PostRepository
    private val personaRepository: ContentRepository
    private val isSelectable = true
    private val postDao: PostDao

    // A reply is visible when its author also published the parent or the parent was addressed to that author.
    private fun isVisibleToPersona(post: Post): Boolean =
        post.parent?.let { parent ->
            (parent.publishedBy?.id == post.publishedBy?.id) ||
                (
                    post.publishedBy != null &&
                        parent.destination?.id == post.publishedBy?.id
                    )
        } ?: true

    /**
     * Emits the ids the post DAO reports as deleted; assigned in init and read by both the items
     * list and the selection flag.
     */
    private val selectedIds: LiveData<IntArray>

    override fun onTabSelected(postId: Int) {
        // Ids not present in innerData are ignored, so no event fires for a post that has already
        // left the list.
        innerData.firstOrNull { it.id == postId }?.let { viewPosts.value = it }
    }

    override fun onItemClicked(postId: Int) {
        innerData.firstOrNull { it.id == postId }?.let { editPosts.value = it }
    }

    override fun onMediaShared(uri: Uri, post: Post) {
        postImageSelections.value = Pair(uri, post)
    }

    // True when there are no posts or every post is among the deleted ids.
    private val selectedIdsLiveData: LiveData<Boolean> =
        Transformations.switchMap(innerData) { data ->
            selectedIds.map { ids ->
                data.isNullOrEmpty() ||
                    (ids != null && data.all { post -> ids.contains(post.id) })
            }
        }

    /**
     * isSelectable is a constant true, so refresh is always allowed.
     */
    override fun isRefreshAllowed(): Boolean = isSelectable

    /** Profile type handed back by a profile screen opened from the list. */
    val profileTypeLiveData = MutableLiveData<String>()
    val postImageSelections = SingleLiveEvent<Pair<Uri, Post>>()
    val postClicks = SingleLiveEvent<Post>()
    val galleryInfo = SingleLiveEvent<GalleryInfo>()
    val personaSelections2 = SingleLiveEvent<Persona>()
    val videoIdSelections = SingleLiveEvent<String>()
    val videoMediaSelections = SingleLiveEvent<VideoMedia>()
    val uriSelections = SingleLiveEvent<Uri>()
    val deleteEvents = SingleLiveEvent<Unit>()
    val viewPosts = SingleLiveEvent<Post>()
    val editPosts = SingleLiveEvent<Post>()
    val deleting = SingleLiveEvent<Boolean>()
    val hidePostEvents = SingleLiveEvent<Unit>()
    private val gridColumns = 7
    val captionSelections = SingleLiveEvent<String>()
    val blockRequests = SingleLiveEvent<Pair<User, Persona>>()
    val userSelections = SingleLiveEvent<User>()
    val selectedCounts = SingleLiveEvent<Int>()
    private val postStore: BlockedUserDao

    private val userSession: UserManager
    /**
     * Each pending field holds the target of an action between the callback that chose it and the
     * method that carries it out; a null value makes that method do nothing.
     */
    private var pendingBlockPair: Pair<User, Persona>? = null
    private var pendingBlockUser: User? = null
    private var pendingHidePost: Post? = null
    private var pendingDeletePost: Post? = null
    private val userService: TalraniaApi

    override fun onPersonaClicked(persona: Persona) {
        personaSelections2.value = persona
    }

    override fun onVideoIdClicked(videoId: String) {
        videoIdSelections.value = videoId
    }

    override fun onUriClicked(uri: Uri) {
        uriSelections.value = uri
    }

    override fun shareUserWith(user: User, from: Persona) {
        // Stores the pair for loadPersonaRelations, which bans pair.first from pair.second and
        // then clears it.
        pendingBlockPair = user to from
        blockRequests.value = pendingBlockPair
    }

    fun observeSelection(): LiveData<Boolean> = selectedIdsLiveData

    override fun onVideoMediaClicked(video: VideoMedia) {
        videoMediaSelections.value = video
    }

    fun loadPersonaRelations() {
        // Bans the user for the persona, then invalidates that persona's personaRelations and
        // profileInfo cache entries so reload2 fetches fresh data; any failure is only logged.
        pendingBlockPair?.let { pair ->
            postService.banUser(pair.second.id, pair.first.id).andThen(
                personaRepository.invalidateStoreInfos(
                    FeedRequest("personaRelations", pair.second.id),
                    FeedRequest("profileInfo", pair.second.id),
                ),
            ).subscribeOn(Schedulers.io())
                .doFinally { pendingBlockPair = null }
                .subscribe({ reload2() }, { e -> Logger2.e(e) })
        }
    }

    override fun onCountChanged(postId: Int) {
        innerData.firstOrNull { it.id == postId }?.let { post ->
            pendingDeletePost = post
            // Only the post is stored here; deletion itself waits until deletePost is called.
            EventUtils.fire(deleteEvents)
        }
    }

    override val items: LiveData<List<Container<*>>> =
        Transformations.switchMap(innerData) { data ->
            adItems.switchMap {
                // Re-runs whenever innerData, adItems or the deleted-id set changes, since each
                // switchMap and map level resubscribes on a new value.
                selectedIds.map { ids ->
                    val unselectedList = if (ids == null) data else data.filter { post -> !ids.contains(post.id) }
                    buildItems(unselectedList)
                }
            }
        }

    override fun onMessageActionClicked(message: Message, selectedIndex: Int) {
        galleryInfo.value = GalleryInfo(message, selectedIndex)
    }

    fun blockUser() {
        Logger2.log("====> doBlockUser ")
        // Runs only if a user was chosen through onUserClicked and the session already holds a
        // current user; otherwise nothing is sent.
        pendingBlockUser?.let { blockedUser ->
            userSession.getCurrentUserLiveData().value?.let { user ->
                BlockedUserRepository(
                    userService,
                    postStore,
                    personaRepository,
                ).block(user.id, blockedUser.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { pendingBlockUser = null }
                    .subscribe({ result ->
                        if (result.isFailure) {
                            // A Result failure and an Rx error both show the same generic error
                            // toast, but only the Rx error is logged through Logger2.e.
                            Toast.makeText(appContext, R.string.generic_error, Toast.LENGTH_SHORT).show()
                            Logger2.log("====> doBlockUser: error ${result.exceptionOrNull()?.toString()}")
                        } else {
                            reload2()
                        }
                    }, { e -> Toast.makeText(appContext, R.string.generic_error, Toast.LENGTH_SHORT).show(); Logger2.e(e) })
            }
        }
    }

    override fun onUserClicked(user: User) {
        pendingBlockUser = user
        userSelections.value = pendingBlockUser
    }

    /**
     * Picks the persona from the message's publisher, falling back to its creator when no
     * publisher is set.
     */
    override fun onMessageImageLongClicked(image: Image, message: Message) =
        selectPersona(image, message.publishedBy ?: message.createdBy)

    open fun addNewPost(post: Post, force: Boolean = false) {
        // force skips the reply visibility check; accepted posts go to index 0, so the newest
        // appears first.
        if (force || isVisibleToPersona(post)) {
            innerData.add(0, post)
        }
    }

    /**
     * Always 7, taken from gridColumns.
     */
    protected override val interval: Int
        get() = gridColumns

    init {
        postService = ApiClient.getInstance(application).apiService
        userSession = UserManager.getInstance(application)
        postDeletionHelper = PostRepository.getInstance(application)
        personaRepository = ContentRepository.getInstance(application)
        postDao = TalraniaDatabase.getDatabase(application).getPostDao()
        selectedIds = postDao.observeDeletedPostIds()
        // The blocked-user DAO, passed with userService and personaRepository into
        // BlockedUserRepository in blockUser.
        postStore = TalraniaDatabase.getDatabase(appContext).getBlockedUserDao()
        userService = ApiClient.getInstance(appContext).apiService
    }

    override fun onErrorCode(postId: Int) {
        innerData.firstOrNull { it.id == postId }?.let { post ->
            pendingHidePost = post
            // As with deletion, only the target is stored; hidePost sends the report.
            EventUtils.fire(hidePostEvents)
        }
    }

    override fun onRetry(count: Int) {
        selectedCounts.value = count
    }

    fun deletePost() {
        pendingDeletePost?.let {
            // The creator's post count is lowered and reported only when creator and publisher are
            // equal, and this happens before the delete request is sent.
            it.createdBy?.takeIf { person -> person == it.publishedBy }?.let { createdBy ->
                createdBy.nbPosts = createdBy.nbPosts - 1
                UserSessionState.reportUserChanges(appContext, createdBy)
            }
            (postService.deletePost(it.id).andThen(
                    postDeletionHelper.deletePost2(it),
                ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally { pendingDeletePost = null }.subscribe({ deleting.value = true }, { deleting.value = false }))
            .addTo(disposables)
        }
    }

    fun hidePost() {
        pendingHidePost?.let {
            (postService.reportPost(it.id)
                    .subscribeOn(Schedulers.io())
                    .doFinally { pendingHidePost = null }
                    .subscribe({}, { e -> Logger2.e(e) }))
            .addTo(disposables)
        }
    }

    override fun onPostUpdated(post: Post) {
        postClicks.value = post
    }

    fun replacePost(updatedPost: Post) {
        // Replaces the post in place at its current index; nothing happens when no post has the
        // same id.
        innerData.indexOfFirst { it.id == updatedPost.id }.takeIf { it >= 0 }?.let { index ->
            innerData[index] = updatedPost
        }
    }

    /**
     * Message and the index chosen in it, emitted through galleryInfo when a message action is
     * clicked.
     */
    data class GalleryInfo(val message: Message, val selectedIndex: Int)
}
