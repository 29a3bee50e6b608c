/*
 * Backs one post card in a list, exposing the post, its author, destination, media, counters and
 * menu state as LiveData and observable flags for data binding, and turning gestures into calls on
 * a PostActionListener. The item passed in is combined with the copy the post repository observes,
 * so the fields built on liveItem follow stored updates and fall back to the original item.
 * Upvotes, channel membership, gamemaster lookup and share links run as Rx chains added to
 * disposables, with results delivered on the main thread where they set LiveData. A post with a
 * parent builds a nested PostViewModel for it, whose events are forwarded to this card's listener.
 */
package app.post.ui

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.util.SparseArray
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.api.ApiService
import app.cache2.ContentRepository
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.talrania.R
import com.talrania.content.post.model.Link
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.Message
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.Video
import com.talrania.content.post.model.VideoMedia
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.talrania.persona.model.Pro
import com.talrania.persona.model.UserRole
import com.talrania.persona.model.canBeBanned
import com.talrania.persona.model.canEdit
import com.talrania.user.model.User
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.Photo
import app.factory.CommentSummary
import app.factory.CommentUserInfo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.list.ItemViewModel as ListViewModel
import app.livedata.LiveDataFactory
import app.livedata.map
import com.talrania.persona.model.isFollowing
import app.livedata.switchMap
import app.livedata.withDefault
import app.livedata.zip
import logging.Logger2 as DebugLog
import app.binding.MenuInfo
import media.PostMediaHost
import core.option.Option
import core.option.toOption
import persona.PersonaRepository
import post.repository.PostRepository
import app.network2.loadAllPages
import rx.RxTasks
import app.session.UserSessionState
import app.webview.UrlUtils
import urls.YoutubeUtils
import app.user.ChannelRepository
import com.talrania.persona.model.RelationRequest
import app.ext.hasImageExtension
import app.user.UserManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The constructor flags only decide what the card shows and how clicks are routed, are read back
 * through the is… getters, and never change after construction. index goes to the list item base
 * class, and personaId is used only by isDestinationMatch.
 */
class PostViewModel(context: Context, item: Post, index: Int = 0, private val actionListener: PostActionListener, personaId: Int? = null, private val showHeader: Boolean = false,
                    private val showAvatar: Boolean = true, private val allowMedia: Boolean = true, private val showActions: Boolean = true, private val allowEdit: Boolean = false,
                    private val showFooter: Boolean = true, private val showTitle: Boolean = true, private val showTimestamp: Boolean = true, private val shareDirect: Boolean = false,
                    private val compact: Boolean = false, private val inlineVideo: Boolean = false) : ListViewModel<Post>(item, index), PostMediaHost, UriCallback {

    /**
     * The repository singletons and the share-link strings are all obtained from the application
     * context.
     */
    internal val appContext: Context = context.applicationContext
    private val resources: Resources = context.resources
    private val contentRepository: ContentRepository = ContentRepository.getInstance(appContext)
    private val talraniaApi: ApiService = ApiClient.getInstance(appContext).apiService
    private val postRepository: PostRepository = PostRepository.getInstance(appContext)
    private val userManager: UserManager = UserManager.getInstance(appContext)
    private val personaRepository: PersonaRepository = PersonaRepository.getInstance(appContext)
    private val channelRepository: ChannelRepository = ChannelRepository.getInstance(appContext)
    private val relationStore = contentRepository.personaRelations
    private val postId: Int = item.id
    private val dbPost = postRepository.observePost(postId)
    /**
     * merge is called on a copy of item rather than on item itself. With no stored row, the
     * original item is used as it is.
     */
    private val liveItem: LiveData<Post> = dbPost.map { db -> db?.let { item.copy().apply { merge(it) } } ?: item }
    /**
     * The publisher wins over the creator, so a post published by a Group shows that group as its
     * author.
     */
    private val author: Persona? = item.publishedBy ?: item.createdBy
    /**
     * The repository's info for the author is paired with author.toPersonaInfo() as its default. A
     * post with neither publisher nor creator gets a LiveData from LiveDataFactory instead.
     */
    private val liveAuthor: LiveData<PersonaInfo> = if (author == null) LiveDataFactory.create<PersonaInfo>() else personaRepository.observePersonaInfo(author).withDefault(author.toPersonaInfo())
    private val isUpvoting: AtomicBoolean = AtomicBoolean(false)
    private val creator: User? = item.createdBy
    /**
     * Both author mappings fall back to the creator's own avatar or name when the persona info
     * lacks one.
     */
    val authorImage: LiveData<Photo?> = liveAuthor.map { info: PersonaInfo? -> info?.avatar ?: item.createdBy?.avatar }
    val authorNameLive: LiveData<String?> = liveAuthor.map { info: PersonaInfo? -> info?.name ?: item.createdBy?.name }
    val isPrivateGroup: Boolean = (item.publishedBy as? Group)?.private == true

    /**
     * A post with no author reports the "user" profile type.
     */
    val profileType: String = author?.profileType ?: "user"
    val isCertified: Boolean = (author as? Pro)?.certified == true
    /**
     * A post without an explicit destination treats its publisher as the destination.
     */
    val destination: Persona? = item.destination ?: item.publishedBy
    private val destinationLive: LiveData<PersonaInfo> = if (destination == null) LiveDataFactory.create() else personaRepository.observePersonaInfo(destination).withDefault(destination.toPersonaInfo())
    val destinationNameLive: LiveData<String?> = destinationLive.map { info: PersonaInfo? -> info?.name ?: destination?.name }
    /**
     * This is false whenever no personaId was given. For example, personaId 7 and a destination
     * with id 7 give true, and a post without a destination gives false.
     */
    val isDestinationMatch: Boolean = if (personaId != null) item.destination?.id == personaId else false

    var createdAt = item.createdAt
        private set
    val upvotesCount: Int? = liveItem.map { it.nbUps }.value
    val contentLive: LiveData<String?> = liveItem.map { it.content }
    val hasContent: LiveData<Boolean> = contentLive.map { !it.isNullOrBlank() }
    val mediaListLive: LiveData<List<Any>> = liveItem.map { post -> post.medias.mapNotNull { it.media } }
    val isUserPublisher = ObservableBoolean()
    private val upvoteOverride: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * An override set by toggleUpvote wins. Without one, the stored oneup flag decides, with null
     * counting as false.
     */
    val upvotedLive: LiveData<Boolean> = liveItem.map { it.oneup }.zip(upvoteOverride) { upvoted, override -> override ?: upvoted == true }
    /**
     * The stored count is shifted by one only while an override disagrees with the stored flag.
     * For example, with nbUps 10 and oneup false, an override of true gives 11, an override of
     * false gives 10, and clearing the override to null shows the stored 10 again.
     */
    val upvoteCountLive: LiveData<Int> = liveItem.zip(upvoteOverride) { post, override ->
        if (override == null || override == post.oneup) post.nbUps else if (override) post.nbUps + 1 else post.nbUps - 1
    }
    private val firstImageLive: MutableLiveData<Boolean> = MutableLiveData()
    val commentCount: LiveData<Int> = liveItem.map { it.nbComments }
    val shareCountLive: LiveData<Int> = liveItem.map { it.nbReposts }
    private val replished: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * A spoiler post's media stays masked until the mask is pressed ([resetPressedLive]).
     */
    override val loadingObservable: LiveData<Boolean> = liveItem.switchMap { post -> replished.map { revealed -> revealed != true && post?.spoil == true } }
    override val imagesLive: LiveData<List<Image>> = liveItem.map { it.images }
    private val linkLive: LiveData<Link?> = liveItem.map { it.firstLink }
    val hasLink: LiveData<Boolean> = linkLive.map { it != null }
    /**
     * A new LinkPreview is built for every emitted link, with this view model passed in as its
     * second argument.
     */
    val linkViewModelLive: LiveData<LinkPreview?> = linkLive.map { link -> link?.let { LinkPreview(it, this@PostViewModel) } }
    /**
     * Only the first LinkMedia counts. It drives the channel menu entries, toggleVideoInChannel
     * and onLinkClick.
     */
    val linkMedia: LiveData<LinkMedia?> = liveItem.map { post -> post.medias?.filterIsInstance<LinkMedia>()?.firstOrNull() }
    val linkChannelLive: LiveData<CommentUserInfo?> = linkMedia.map { it?.media?.target?.let { url -> CommentUserInfo(url) } }
    val linkTargetLive: LiveData<String?> = linkMedia.map { it?.media?.target }

    val videoMedia: LiveData<VideoMedia?> = liveItem.map { post -> post.medias?.filterIsInstance<VideoMedia>()?.firstOrNull() }
    /**
     * This switches to the channel repository's answer for the current link media. With no link
     * media, it is a fixed false.
     */
    val videoInChannel: LiveData<Boolean> = linkMedia.switchMap { media -> if (media == null) LiveDataFactory.create(false) else channelRepository.isInChannel(media) }
    /**
     * This is built from the first video's thumbnail and is null when the post has no video media.
     */
    val commentCountLive: LiveData<CommentSummary?> = videoMedia.map { it?.media?.thumbnail?.let { url -> CommentSummary(url) } }
    val hasParent: Boolean = item.parent != null

    // Forwards the embedded parent post's events to this post's listener
    private val parentListener = object : DefaultPostListener() {
        override fun onPersonaClicked(persona: Persona) {
            actionListener.onPersonaClicked(persona)
        }

        override fun onVideoIdClicked(videoId: String) {
            actionListener.onVideoIdClicked(videoId)
        }

        override fun onVideoMediaClicked(video: VideoMedia) {
            actionListener.onVideoMediaClicked(video)
        }

        override fun onMessageActionClicked(message: Message, action: Int) {
            actionListener.onMessageActionClicked(message, action)
        }

        override fun onErrorCode(code: Int) {
            actionListener.onErrorCode(code)
        }

        override fun onPostUpdated(post: Post) {
            actionListener.onPostUpdated(post)
        }
    }
    /**
     * The nested card shows a timestamp only when the parent has a destination. Its shareDirect
     * makes a header click open the parent post instead of its author (see onHeaderClick), and
     * every other flag keeps its default. Each level with a parent builds one more nested view
     * model.
     */
    val parentViewModel: PostViewModel? = item.parent?.let { parent ->
        PostViewModel(context, parent, actionListener = parentListener, showTimestamp = parent.destination != null, shareDirect = true)
    }

    /**
     * This is true while a current user is set, and it also serves as the signed-in signal for
     * menuHidden and sparseLive.
     */
    val isShareEnabled: LiveData<Boolean> = userManager.getCurrentUserLiveData().map { user -> user != null }

    /**
     * Only a creator whose friendStatus is "friend" hides the block menu entry.
     */
    internal val isFriend: Boolean = item.createdBy?.friendStatus == "friend"

    /**
     * Tells whether the current user is a gamemaster of the destination. A gamemaster role of the
     * current user on the destination wins outright. Otherwise the destination persona's relations
     * are loaded in the background, and it is true when any of them belongs to the current user.
     */
    private val gamemasterLive: LiveData<Boolean> = run {
        // -1 marks a post with no destination profile: a user (publisher) has no relations.
        val destinationId = destination?.takeIf { it !is User }?.id ?: -1
        when {
            destination?.currentUserRole?.role == "gamemaster" -> LiveDataFactory.create(true)
            // This branch is reached when the destination is null or is a User.
            destinationId == -1 -> LiveDataFactory.create(false)
            else -> MutableLiveData(false).also { live ->
                relationStore.loadAllPages(false) { _, _ -> RelationRequest(destinationId, 100, null, "gamemaster") }
                    .map { relations ->
                        val currentUserId = userManager.currentUserId2.blockingGet()
                        // blockingGet here runs inside the map, on the io scheduler set below, so
                        // the main thread isn't held. A failed load prints the error and leaves
                        // the value false.
                        relations.any { it.user?.id == currentUserId }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ live.value = it }, { it.printStackTrace(); live.value = false })
                    .addTo(disposables)
            }
        }
    }

    /**
     * Edit rights apply only when the card allows editing and the post has an explicit
     * destination. A post that only has a publisher always gets false.
     */
    internal val editableLive: LiveData<Boolean> = if (allowEdit && item.destination != null) destinationLive.map { info -> info?.userRole.canEdit(destination, context) } else LiveDataFactory.create(false)

    // Falls back from the creator's role in this context to its global role, then to the publisher's role
    internal val canBan: LiveData<Boolean> = LiveDataFactory.create(
        (item.createdBy?.currentUserRole ?: item.createdBy?.role?.let { UserRole(it) } ?: item.publishedBy?.currentUserRole)
            ?.canBeBanned() ?: false
    )

    /**
     * This reads the creator's currentUserRole, not the viewer's. Together with isOwner, it keeps
     * the ban entry hidden for a creator who is a gamemaster or owner.
     */
    internal val isMasterOfPost: Boolean = item.createdBy?.currentUserRole?.role == "gamemaster" || item.createdBy?.currentUserRole?.role == "owner"
    /**
     * This is also true when the creator created the destination persona, which requires a
     * non-null creator id on both sides.
     */
    internal val isOwner: Boolean = item.createdBy?.currentUserRole?.role == "owner" ||
            (item.createdBy?.id != null && destination?.createdBy?.let { item.createdBy!!.id == it.id } == true)
    /**
     * blockingGet runs on the thread that constructs this view model, so construction waits until
     * the current user id is available.
     */
    internal val isDestinationOwner: Boolean = run {
        val currentUserId = userManager.currentUserId2.blockingGet()
        destination?.createdBy != null && destination.createdBy!!.id == currentUserId
    }

    /**
     * Menu visibility is rebuilt whenever login state, edit rights, gamemaster status, the link
     * media or its channel membership change.
     */
    val sparseLive: LiveData<SparseArray<MenuInfo>> = isShareEnabled.switchMap { loggedIn ->
        editableLive.switchMap { editable ->
            gamemasterLive.switchMap { gamemaster -> videoInChannel.switchMap { inChannel: Boolean? -> linkMedia.map { media ->
                SparseArray<MenuInfo>().apply {
                    // The current user is read from the LiveData's value at rebuild time rather
                    // than from an emission. While signed out, ownPost is false.
                    val ownPost = loggedIn == true && item.createdBy?.id == userManager.getCurrentUserLiveData().value?.id
                    put(R.id.modify, MenuInfo(ownPost || editable == true))
                    put(R.id.delete, MenuInfo(ownPost || gamemaster == true || isDestinationOwner))
                    put(R.id.report, MenuInfo(!ownPost))
                    // Ban shows only on someone else's post, whose creator canBan allows, who is
                    // neither master nor owner by the flags above, and only to a gamemaster or
                    // destination owner. canBan is a fixed value read once here.
                    put(R.id.ban, MenuInfo(!ownPost && canBan.value == true && !isMasterOfPost && !isOwner && (gamemaster == true || isDestinationOwner)))
                    put(R.id.block, MenuInfo(!ownPost && !isFriend))
                    // Only a post with link media can go to or leave the channel, whichever it is not in.
                    put(R.id.add_channel, MenuInfo(media != null && inChannel != true))
                    put(R.id.remove_channel, MenuInfo(media != null && inChannel == true))
                }
            } } }
        }
    }

    /**
     * Cases are checked in order: an empty media list, then any first video media, then a YouTube
     * link first, then a photo first, then a link with an image extension, and "link" otherwise.
     * videoMedia.value is read rather than observed, so the result reflects whatever that LiveData
     * last held.
     */
    val mediaTypeLive: LiveData<String> = liveItem.map { post ->
        when {
            post?.medias?.size == 0 -> "no_media"
            videoMedia.value != null -> "video_mp4"
            (post?.medias?.get(0)?.media as? Link)?.target?.let { YoutubeUtils.isYoutubeUrl(it) } == true -> "video_youtube"
            post?.medias?.get(0) is PhotoMedia -> "picture"
            (post?.medias?.get(0)?.media as? Link)?.target?.let { hasImageExtension(it) } == true -> "picture"
            else -> "link"
        }
    }
    /**
     * The initial state comes from the shared pressedItems list, and refreshPressed recomputes it
     * the same way.
     */
    val onePressed: ObservableBoolean = ObservableBoolean(pressedItems.contains(upvotesCount))

    /** Answers to the post's comments; the card shows them added to its comment count. */
    val replyCount: LiveData<Int?> = liveItem.map(AnswersOkCounter)
    /** Whether the card's body text is cut short; the text view writes it back. */
    val ellipsized = ObservableBoolean()
    /** A repost shows its repost icon activated. */
    val reposted: LiveData<Boolean> = LiveDataFactory.create(hasParent)
    /** Signed out, the card's menu is hidden unless the card allows editing ([isMenuForced]). */
    val menuHidden: LiveData<Boolean> = isShareEnabled.map { loggedIn -> loggedIn != true }

    fun isMenuForced(): Boolean = allowEdit

    /** The post details, the only card without the avatar, show the whole text. */
    fun isFullText(): Boolean = !showAvatar

    /** A private group's post that the user doesn't follow: its author and links don't open. */
    fun isLocked(): Boolean = isPrivateGroup && !item.publishedBy?.currentUserRole.isFollowing()

    fun isAllowMedia(): Boolean = allowMedia

    fun isShowActions(): Boolean = showActions

    fun isShowHeader(): Boolean = showHeader

    fun isShowAvatar(): Boolean = showAvatar

    fun isShowFooter(): Boolean = showFooter

    /**
     * The direction comes from upvotedLive, so a pending override counts. The current user's nbUps
     * changes in memory first. Then the API call, the stored upvote status, the user info update
     * and the stale marks run in that order, each starting only after the previous one completes.
     */
    fun toggleUpvote() {
        DebugLog.log("====> toggleOneUp")
        // Blocks a second toggle while one is in flight. The flag is set on subscribe and cleared
        // when the whole chain completes or fails.
        if (!isUpvoting.get()) {
            val upvote = upvotedLive.value != true
            val user = userManager.getCurrentUserLiveData().value
            // For example, a post not yet upvoted gives upvote true: a user nbUps of 4 becomes 5,
            // and upvotePost is called.
            val request = if (upvote) {
                if (user != null) {
                    user.nbUps = user.nbUps + 1
                }
                talraniaApi.upvotePost(postId)
            } else {
                if (user != null) {
                    user.nbUps = user.nbUps - 1
                }
                talraniaApi.removePostUpvote(postId)
            }
            request.subscribeOn(Schedulers.io())
                    .doOnSubscribe {
                        // Setting the override makes upvotedLive and upvoteCountLive flip at once,
                        // before the server answers. postValue may be called from any thread.
                        isUpvoting.set(true)
                        upvoteOverride.postValue(upvote)
                    }
                    .andThen(postRepository.updateUpvoteStatus2(item, upvote))
                    .andThen(userManager.updateCurrentUserInfo { updateForUpvote(upvote) })
                    .andThen(contentRepository.markStaleById("postUpvotes", postId))
                    .andThen(userManager.currentUserId2.flatMapCompletable { userId ->
                        contentRepository.markStaleById("userProfile", userId).andThen(contentRepository.markStaleById("userUpvotes", userId))
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { it.printStackTrace() }
                    .subscribe({
                        // Both outcomes clear the flag and drop the override, so the card falls
                        // back to the stored flag and count. Only success reports user changes to
                        // UserSessionState.
                        isUpvoting.set(false)
                        upvoteOverride.value = null
                        UserSessionState.reportUserChanges(appContext, userManager.getCurrentUserLiveData().value)
                    }, {
                        isUpvoting.set(false)
                        upvoteOverride.value = null
                    })
                    .addTo(disposables)
        }
    }

    /**
     * A primary click sends -1 as the action, while an image click sends the image's position. The
     * listener tells the two apart by that number.
     */
    override fun onPrimaryClick() {
        actionListener.onMessageActionClicked(item, -1)
    }

    override fun onImageClick(position: Int) {
        actionListener.onMessageActionClicked(item, position)
    }

    override fun onUriReceived(uri: Uri) {
        openUri(uri)
    }

    fun openUri(uri: Uri) {
        actionListener.onUriClicked(uri)
    }

    /**
     * Once set, replished lifts the spoiler mask in loadingObservable for the rest of this view
     * model's life, and nothing here sets it back.
     */
    override fun resetPressedLive() {
        replished.value = true
    }

    fun refreshPressed() {
        onePressed.set(pressedItems.contains(upvotesCount))
    }

    /**
     * Add or remove is chosen from the last videoInChannel value. Nothing is written back here,
     * and a failure is only printed.
     */
    fun toggleVideoInChannel() {
        val media = linkMedia.value
        if (media != null) {
            (if (videoInChannel.value == true) channelRepository.removeFromChannel(media.id) else channelRepository.addToChannel(media.id))
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, { it.printStackTrace() })
                    .addTo(disposables)
        }
    }

    fun isShowTitle(): Boolean = showTitle

    fun isShowTimestamp(): Boolean = showTimestamp

    fun isShareDirect(): Boolean = shareDirect

    override fun isCompact(): Boolean = compact

    fun openPost() {
        actionListener.onPostOpened(item)
    }

    /**
     * This returns null when the post has no parent, and otherwise reports the parent through
     * onPostUpdated.
     */
    fun openParentPost() = item.parent?.let { parent ->
        actionListener.onPostUpdated(parent)
    }

    fun openPersona(persona: Persona) {
        actionListener.onPersonaClicked(persona)
    }

    fun openPostDetail() {
        actionListener.onPostUpdated(item)
    }

    /**
     * Direct-share cards, such as the nested parent card, open the post. Others open the author
     * and do nothing when there is none.
     */
    fun onHeaderClick() {
        if (shareDirect) {
            actionListener.onPostUpdated(item)
        } else {
            author?.let { actionListener.onPersonaClicked(it) }
        }
    }

    /**
     * Inline video cards always send action 0. With a single media, the link target is reported
     * only if a video id can be extracted from it. With several, the index of the Link matching
     * the first LinkMedia's target is sent, so medias [photo, link] gives position 1, and no match
     * sends nothing.
     */
    fun onLinkClick() {
        if (inlineVideo) {
            actionListener.onMessageActionClicked(item, 0)
        } else if (mediaListLive.value?.size == 1) {
            val target = linkMedia.value?.media?.target ?: return
            YoutubeUtils.extractVideoId(target)?.let { actionListener.onVideoIdClicked(it) }
        } else {
            val medias = mediaListLive.value ?: return
            val position = medias.indexOfFirst { it is Link && it.target == linkMedia.value?.media?.target }
            if (position >= 0) {
                actionListener.onMessageActionClicked(item, position)
            }
        }
    }

    /**
     * This follows onLinkClick, but with a single media it reports the VideoMedia itself, and with
     * several it matches a Video by id.
     */
    fun onVideoClick() {
        if (inlineVideo) {
            actionListener.onMessageActionClicked(item, 0)
        } else if (mediaListLive.value?.size == 1) {
            videoMedia.value?.let { actionListener.onVideoMediaClicked(it) }
        } else {
            val medias = mediaListLive.value ?: return
            val position = medias.indexOfFirst { media ->
                media is Video && videoMedia.value?.media?.let { media.id == it.id } == true
            }
            if (position >= 0) {
                actionListener.onMessageActionClicked(item, position)
            }
        }
    }

    /**
     * The post id is passed to onTabSelected.
     */
    fun onOpenComments() {
        actionListener.onTabSelected(postId)
    }

    /**
     * Errors are printed and reported as generic_error, and an empty Option reports nothing. The
     * empty subscribe handlers keep an error, already handled in doOnError, from reaching Rx's
     * unhandled-error path.
     */
    fun sharePost() {
        buildShareLink(item)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { e ->
                    e.printStackTrace()
                    actionListener.onErrorCode(R.string.generic_error)
                }
                .doOnSuccess { option ->
                    if (!option.isEmpty()) {
                        actionListener.onMediaShared(option.get(), item)
                    }
                }
                .subscribe({}, {})
                .addTo(disposables)
    }

    // Builds a long dynamic link with preview metadata, then asks Firebase to shorten it
    private fun buildShareLink(post: Post): Single<Option<Uri>> {
        // An https URI is built on the domain from resources, and both the deep link and the
        // fallback image hang off it.
        val talraniaUri = Uri.Builder().scheme("https").authority(appContext.getString(R.string.talraniaDomain)).build()
        val description = getDescription(post)?.toString()

        // When neither the post nor its parent yields a thumbnail or photo, the site's
        // img/logo.png is used.
        val mediaUri = getMediaUri(post) ?: talraniaUri.buildUpon().appendPath("img/logo.png").build()
        val postUri = talraniaUri.buildUpon()
                .appendPath("deeplinks").appendPath("post")
                .appendQueryParameter("id", post.id.toString())
                .build()

        // The title takes the creator's name, and the description defaults to empty. The ofl query
        // parameter is appended to the built long link, so it is included in what is sent for
        // shortening.
        val longLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(postUri)
                .setDomainUriPrefix("https://sharelinks.example/")
                .setAndroidParameters(DynamicLink.AndroidParameters.Builder("com.example.android").build())
                .setIosParameters(DynamicLink.IosParameters.Builder("com.example.ios").build())
                .setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(appContext.getString(R.string.share_title, post.createdBy?.name))
                        .setDescription(description ?: "")
                        .setImageUrl(mediaUri)
                        .build())
                .buildDynamicLink().uri
                .buildUpon().appendQueryParameter("ofl", "https://www.downloads.example/download.php").build()

        val shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(longLink)
                .buildShortDynamicLink(ShortDynamicLink.Suffix.SHORT)
        // The short link is wrapped in an Option, and sharePost treats an empty one as nothing to
        // share.
        return RxTasks.toSingle(shortLinkTask).map { it.shortLink.toOption() }
    }

    // Uses the parent's text when the post has none, and replaces mention/link spans by their display text
    private fun getDescription(post: Post): CharSequence? {
        // The spans are parsed against the chosen source's own medias, which means the parent's
        // when the post's text is blank.
        val source = if (post.content.isNullOrBlank()) post.parent else post
        val content = source?.content ?: return null
        var description: CharSequence = content
        val spans = PostBindings.parseSpans(content, source.medias.mapNotNull { it.media }).toList()
        if (spans.isNotEmpty()) {
            val buffer = StringBuffer()
            var previous: IntRange? = null
            // Spans must come in ascending order without overlap, because each copy starts after
            // the previous range's end. For example, "Hello Bob!" with 6..8 mapped to a Persona
            // named Robert gives "Hello " + "Robert" + "!".
            spans.forEachIndexed { index, (range, target) ->
                buffer.append(content, previous?.let { it.endInclusive + 1 } ?: 0, range.first)
                // Targets other than a Persona or a Uri are replaced by nothing, so their text is
                // dropped.
                buffer.append(when (target) {
                    is Persona -> target.name
                    is Uri -> target.toString()
                    else -> ""
                })
                if (index == spans.size - 1) {
                    buffer.append(content, range.last + 1, content.length)
                }
                previous = range
            }
            description = buffer
        }
        return description
    }

    /**
     * A parent with any media is preferred over the post. Then the first video's thumbnail wins
     * over the first photo's path, which wins over the first link's photo path. The result is null
     * when none exists.
     */
    private fun getMediaUri(post: Post): Uri? {
        var source = post
        val parent = post.parent
        if (parent != null && !parent.medias.isNullOrEmpty()) {
            source = parent
        }
        source.firstVideo?.thumbnail?.let { return Uri.parse(it) }
        val path = source.firstPhoto?.path ?: source.firstLink?.photo?.path ?: return null
        return Uri.parse(path)
    }

    /**
     * Both channel ids call the same toggle, since toggleVideoInChannel picks the direction
     * itself. The other ids pass postId to listener callbacks.
     */
    fun onMenuItemSelected(id: Int) {
        when (id) {
            R.id.add_channel, R.id.remove_channel -> toggleVideoInChannel()
            R.id.ban -> banUser()
            R.id.block -> blockUser()
            R.id.delete -> actionListener.onCountChanged(postId)
            R.id.modify -> actionListener.onItemClicked(postId)
            R.id.report -> actionListener.onErrorCode(postId)
        }
    }

    /**
     * This requires both a creator and an explicit destination; without either, nothing happens.
     */
    private fun banUser() {
        val user = item.createdBy ?: return
        val persona = item.destination ?: return
        actionListener.shareUserWith(user, persona)
    }

    /**
     * Nothing happens when the post has no creator.
     */
    private fun blockUser() {
        DebugLog.log("====> blockUser")
        item.createdBy?.let { actionListener.onUserClicked(it) }
    }

    /**
     * A missing image list returns false. position must lie within the list, because get is called
     * with it directly.
     */
    override fun isImageSaved(position: Int): Boolean {
        val image = imagesLive.value?.get(position) ?: return false
        return actionListener.onMessageImageLongClicked(image, item)
    }

    /**
     * These are shared by every PostViewModel in the process, unlike the per-post fields.
     * pressedItems is a plain ArrayList that is read at construction and in refreshPressed.
     */
    companion object {
        val indexLive: MutableLiveData<Int> = MutableLiveData()
        val pressedItems: MutableList<Int> = ArrayList()
    }
}
