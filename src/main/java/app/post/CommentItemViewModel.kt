/*
 * Backs one comment row in a list. It turns a Comment and the ContentContext it is shown in into
 * LiveData and observable fields for the row's binding, and forwards the row's clicks to the
 * CommentActions listener. Author details, menu visibility, media kind, link and video previews
 * and the spoiler state all come from the fixed comment and from repository LiveData, chained with
 * map, switchMap and zip. Upvotes, channel toggles and answer paging subscribe to Rx streams whose
 * disposables are added to the inherited disposables. Answer counts and the "see all" text are
 * recomputed from the listener's comment list whenever refresh runs, including on detach.
 */
package app.post

import android.content.Context
import android.net.Uri
import androidx.databinding.ObservableBoolean
import app.post.ui.PostActionListener
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.binding.MediaCallbacks
import app.binding.MenuInfo
import app.cache2.ContentRepository
import app.webview.UrlUtils
import app.ext.hasImageExtension
import app.ext.isSecureUrl
import app.ext.normalizeUrl
import app.ext.sparseArrayOf
import app.list.ItemViewModel
import app.livedata.LiveDataFactory
import app.livedata.map
import app.livedata.postOrSetValue
import app.livedata.switchMap
import app.livedata.withDefault
import app.livedata.zip
import app.network2.loadAllPages
import persona.PersonaRepository
import app.post.ui.LinkPreview
import app.post.ui.UriCallback
import app.user.ChannelRepository as LikeRepository
import app.user.UserManager
import com.talrania.R
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Link
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Video
import com.talrania.content.post.model.VideoMedia
import com.talrania.db.TalraniaDatabase
import com.talrania.home.HomeActivity
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.talrania.persona.model.RelationRequest
import com.talrania.persona.model.UserRole
import com.talrania.persona.model.canBeBanned
import com.talrania.persona.model.canEdit
import com.talrania.user.model.User
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.Photo
import compose.ContentContext
import io.reactivex.rxkotlin.addTo
import app.factory.CommentSummary
import java.util.concurrent.atomic.AtomicBoolean
import logging.Logger2
import app.rx.MainScheduler
import app.rx.IoScheduler

/**
 * Acts as the UriCallback for link previews and as the MediaCallbacks for the image gallery, so
 * taps on those views come back here and go on to actionListener.
 */
class CommentItemViewModel(
    val context: Context, val comment: Comment,
    viewType: Int,
    private val contentContext: ContentContext, private val actionListener: CommentActions,
    private val allowActions: Boolean = true
) : ItemViewModel<Comment>(comment, viewType), UriCallback, MediaCallbacks {
    /**
     * Logs the comment and its author's roles each time a row model is built.
     */
    init {
        Logger2.log(
            "====> comment=${item.content} createdBy=${item.createdBy?.name} role=${item.createdBy?.role}  currentUserRole=${item.createdBy?.currentUserRole}"
        )
    }

    /**
     * Starts false and is what isCompact returns.
     */
    private var selected = false
    private val userSession = UserManager.getInstance(context)
    private val personaRepository: PersonaRepository = PersonaRepository.getInstance(context)
    private val likeRepository = LikeRepository.getInstance(context)
    /**
     * The publishing persona wins over the author, so avatar, name, openPersona and profileType
     * describe the publisher when there is one; profileType falls back to "user" when both are
     * null.
     */
    private val persona = comment.publishedBy ?: comment.createdBy
    val profileType = persona?.profileType ?: "user"

    /**
     * withDefault seeds the repository stream with the persona's own info, so avatar and name can
     * show before the repository emits.
     */
    private val personaInfo: LiveData<PersonaInfo> =
        persona?.let { personaRepository.observePersonaInfo(it).withDefault(it.toPersonaInfo()) }
            ?: LiveDataFactory.create()

    private val oneUpApi = ApiClient.getInstance(context.applicationContext).apiService
    private val relationRepository = ContentRepository.getInstance(context)
    private val relationRequester = relationRepository.personaRelations
    /**
     * Set while an upvote request is in flight, so toggleOneUp2 ignores taps until it clears.
     */
    private val isOneUpPending = AtomicBoolean(false)
    /**
     * The optimistic vote the user just chose; null means there is no local change and the server
     * count stands.
     */
    private val oneUpLiveData = MutableLiveData<Boolean>()
    /**
     * The confirmed vote state, starting from comment.oneup and changed only after the API call
     * succeeds.
     */
    private val oneUpLazy =
        lazy { MutableLiveData<Boolean>().apply { value = comment.oneup } }
    /**
     * The count shifts by one only when the local vote differs from the comment's original oneup.
     * Example: nbUps 5 with oneup false; the user upvotes, so this gives 6; if the request fails,
     * the value is reset to null and the count returns to 5.
     */
    val nbUpsLiveData = LiveDataFactory.create(comment)
        .zip(oneUpLiveData) { comment, oneup ->
            var nbUps = comment?.nbUps ?: 0
            if (oneup != null) {
                if (comment?.oneup != oneup) nbUps += if (oneup) 1 else -1
            }
            nbUps
        }
    /**
     * True when the viewer's role on the context persona passes canEdit; it stays false when the
     * context has no persona.
     */
    private val ownerInfo = contentContext.persona?.let { owner ->
        personaRepository.observePersonaInfo(owner).withDefault(owner.toPersonaInfo()).map {
            it?.userRole.canEdit()
        }
    } ?: LiveDataFactory.create(false)
    /**
     * The same check against the context's fallback persona.
     */
    private val secondaryPersonaInfo = contentContext.fallbackPersona?.let { owner ->
        personaRepository.observePersonaInfo(owner).withDefault(owner.toPersonaInfo()).map {
            it?.userRole.canEdit()
        }
    } ?: LiveDataFactory.create(false)
    /**
     * Compares the signed-in user's id with the author's id and updates when the current user
     * changes.
     */
    private val isMine = userSession.getCurrentUserLiveData().map {
        it?.id == comment.createdBy?.id
    }
    /**
     * True when the viewer wrote the comment or can edit either context persona.
     */
    private val canBanLive = isMine.switchMap { isMine ->
        ownerInfo.switchMap { ownerCanEdit ->
            secondaryPersonaInfo.map { secondaryCanEdit ->
                isMine == true || ownerCanEdit == true || secondaryCanEdit == true
            }
        }
    }

    /**
     * Order of choice: the context persona, then the fallback persona, then the comment's own
     * publisher.
     */
    val publisher = contentContext.persona ?: contentContext.fallbackPersona ?: item.publishedBy
    private val publisherInfo: LiveData<PersonaInfo> = publisher?.let { publisher ->
        personaRepository.observePersonaInfo(publisher).withDefault(publisher.toPersonaInfo())
    } ?: LiveDataFactory.create()
    /**
     * Unlike ownerInfo, this role check also takes the publisher and context.
     */
    private val canEditLive = publisherInfo.map { it?.userRole.canEdit(publisher, context) }
    /**
     * Fixed when the row is built. It uses the author's currentUserRole, or else the author's role
     * wrapped in UserRole, or else the publisher's currentUserRole; it is false when none exists.
     */
    private val canBeBannedLive = LiveDataFactory.create(
        (comment.createdBy?.currentUserRole ?: comment.createdBy?.role?.let {
            UserRole(it)
        } ?: comment.publishedBy?.currentUserRole)?.canBeBanned() ?: false
    )
    private val isFriend = comment.createdBy?.friendStatus == "friend"
    private val isFromGameMasterOrOwner = comment.createdBy?.currentUserRole?.role == "gamemaster" ||
            comment.createdBy?.currentUserRole?.role == "owner"
    /**
     * The author either holds the "owner" role or created the persona that publishes here.
     */
    private val isOwnerOfPersona = comment.createdBy?.currentUserRole?.role == "owner" ||
            comment.createdBy?.id != null && publisher?.createdBy?.id == comment.createdBy?.id
    /**
     * blockingGet holds the constructing thread until the current user id is available.
     */
    private val isPersonaMine =
        publisher?.createdBy != null && publisher.createdBy!!.id == userSession.currentUserId2.blockingGet()

    // Loads the persona's gamemaster relations synchronously
    private val hasGameMasterRelation = LiveDataFactory.create(
        (comment.createdBy?.currentUserRole?.role == "gamemaster") ||
                publisher?.takeIf { it !is User }?.id?.takeIf { it != -1 }?.let { personaId ->
                    relationRequester.loadAllPages(false) { _, _ ->
                        RelationRequest(personaId, 100, null, "gamemaster")
                    }
                        .map {
                            // True when any gamemaster relation of the publisher persona belongs
                            // to the comment's author. User publishers and the id -1 skip the load
                            // and give false.
                            it.any { relation ->
                                relation.user?.id != null && item.createdBy != null && relation.user.id == item.createdBy!!.id
                            }
                        }
                        .blockingGet()
                } ?: false
    )

    /**
     * The nested switchMaps re-emit the whole menu when any source changes. The lambda value named
     * canBan comes from canEditLive. Example: the viewer did not write the comment but can edit
     * the publisher, the author can be banned, is not a friend, holds no gamemaster or owner role
     * or relation, and does not own the persona; then delete, report, ban and block are shown and
     * modify is hidden.
     */
    val menuItemsLive = isMine.switchMap { isMine ->
        ownerInfo.switchMap {
            canEditLive.switchMap { canBan ->
                hasGameMasterRelation.switchMap { isGameMaster ->
                    canBeBannedLive.switchMap { canBeBanned ->
                        secondaryPersonaInfo.map {
                            Logger2.log(
                                "====> canBan=${canBan} canBeBanned=$canBeBanned isGamemaster=$isGameMaster isMine=$isMine isFromGameMasterOrOwner=$isFromGameMasterOrOwner item.createdBy?.role=${item.createdBy?.role}"
                            )
                            // Each menu id maps to a MenuInfo built from its boolean; onMenuAction
                            // handles the same five ids.
                            sparseArrayOf(
                                R.id.modify to MenuInfo(isMine == true),
                                R.id.delete to MenuInfo(isMine == true || isPersonaMine || canBan == true && !isOwnerOfPersona),
                                R.id.report to MenuInfo(isMine != true),
                                R.id.ban to MenuInfo(
                                    canBan == true && canBeBanned == true
                                            && isMine != true
                                            && !isFromGameMasterOrOwner
                                            && isGameMaster != true
                                            && !isOwnerOfPersona
                                ),
                                R.id.block to MenuInfo(
                                    isMine != true && !isFriend
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    val avatarLive: LiveData<Photo?> = personaInfo.map { it?.avatar }
    val nameLive: LiveData<String?> = personaInfo.map { it?.name }
    private val commentLive = LiveDataFactory.create(comment)
    val contentLive: LiveData<String?> = LiveDataFactory.create(comment.content)
    /**
     * The unwrapped media in their original order; onContentClick and onVideoClick use these
     * positions as indexes.
     */
    val mediaListLive: LiveData<List<Any?>?> =
        LiveDataFactory.create(comment.medias).map { medias -> medias?.map { it.media } }
    private val photosLive = LiveDataFactory.create(comment.medias.map { it.media }
        .filterIsInstance<Photo>().firstOrNull())
    val createdAt = item.createdAt
    /**
     * Picks the first link for which isSecureUrl is false and that has a title or a description;
     * it becomes the link preview card.
     */
    private val linkLive = commentLive.map {
        it?.medias?.filterIsInstance<LinkMedia>()?.map { it.media }
            ?.firstOrNull { !it?.target.isSecureUrl() && (it?.title != null || it?.description != null) }
    }
    val hasLinkLive = linkLive.map { it != null }
    val linkPreviewLive = linkLive.map { link -> link?.let { LinkPreview(it, this) } }
    /**
     * Picks the first link media whose target passes isSecureUrl; it feeds the video summary, the
     * title, the channel state and the click handlers.
     */
    val linkMediaLive = commentLive.map {
        it?.medias?.filterIsInstance<LinkMedia>()
            ?.firstOrNull { it.media?.target.isSecureUrl() }
    }
    val youtubeVideoLive =
        linkMediaLive.map { linkMedia -> linkMedia?.media?.target?.normalizeUrl()?.let { CommentSummary(it) } }
    val linkTitleLive = linkMediaLive.map { it?.media?.title ?: "" }
    val videoMediaLive = commentLive.map {
        it?.medias?.asSequence()?.filterIsInstance<VideoMedia>()?.firstOrNull()
    }
    /**
     * False when there is no such link; otherwise the repository tracks whether the link is in the
     * channel.
     */
    val videoInChannelLive = linkMediaLive.switchMap { media ->
        if (media == null) LiveDataFactory.create(false) else likeRepository.isInChannel(media)
    }

    val thumbnailLive = videoMediaLive.map {
        CommentSummary(it?.media?.thumbnail)
    }
    /**
     * The checks run in order and the first match wins. An empty list gives "no_media", a single
     * PhotoMedia gives "picture", and a Link whose target passes isSecureUrl gives
     * "video_youtube". videoMediaLive.value is read directly, so it only reflects the comment when
     * that LiveData is being observed.
     */
    val mediaTypeLive: LiveData<String> = commentLive.map { comment ->
        val media = comment?.medias?.firstOrNull()?.media
        val url = (media as? Link)?.target
        if (comment?.medias?.size == 0) {
            "no_media"
        } else if (videoMediaLive.value != null) {
            "video_mp4"
        } else if (url != null && url.isSecureUrl()) {
            "video_youtube"
        } else if (comment?.medias?.firstOrNull() is PhotoMedia) {
            "picture"
        } else if (url != null && hasImageExtension(url)) {
            "picture"
        } else {
            "link"
        }
    }
    private val database = TalraniaDatabase.getDatabase(context).getBlockedUserDao()
    /**
     * An empty list stands in when there is no comment, so the gallery never sees null.
     */
    override val imagesLive: LiveData<List<Image>> = commentLive.map {
        it?.images ?: emptyList()
    }
    /**
     * Set to true only by expandAnswers, and only when hasMoreAnswers is already true.
     */
    val answersVisible = ObservableBoolean()
    val hasMoreAnswers = ObservableBoolean()
    val isAnswer = comment.isAnswer
    val isNotAnswer = !isAnswer
    private val commentId = comment.id
    /**
     * Written by updateShowSeeAll and read by updateSeeAllText.
     */
    val showSeeAllAnswers = ObservableBoolean()

    /**
     * Empty text clears the "see all" label.
     */
    val seeAllText = ObservableField("")

    /** Whether the row's text is cut short; the text view writes it back. */
    val ellipsized = ObservableBoolean()
    /** The row's whole text is shown ([expand]). */
    val expanded = ObservableBoolean()

    /**
     * The listener's own field is shared, not copied, so every row sees the same state.
     */
    val canModerate: ObservableBoolean = actionListener.loadingObservable

    /**
     * Starts false; resetPressedLive sets it to true, which uncovers the spoiler.
     */
    private val refreshTrigger = MutableLiveData<Boolean>().apply { value = false }

    /**
     * A spoiler stays hidden until resetPressedLive sets the trigger, which reveals it for this item
     * only.
     */
    private val spoilerLive = commentLive.switchMap { comment ->
        refreshTrigger.map { temporary ->
            temporary != true && comment?.spoil == true
        }
    }

    companion object

    /**
     * Does nothing when the comment has neither a publisher nor an author.
     */
    fun openPersona() = persona?.let { actionListener.onPersonaClicked(it) }

    /**
     * Ids outside these five are ignored.
     */
    fun onMenuAction(id: Int) {
        when (id) {
            R.id.modify -> actionListener.onCommentReplyClicked(item)
            R.id.report -> actionListener.onCommentClicked(item)
            R.id.delete -> actionListener.onCommentLongClicked(item)
            R.id.ban -> banUser()
            R.id.block -> blockUser()
        }
    }

    /**
     * Needs both the comment's author and the context persona; if either is missing, nothing
     * happens.
     */
    private fun banUser() {
        Logger2.log("=====> banUser")
        item.createdBy?.let { user ->
            contentContext.persona?.let { persona ->
                actionListener.shareUserWith(user, persona)
            }
        }
    }

    private fun blockUser() {
        Logger2.log("====> blockUser")
        item.createdBy?.let { user ->
            actionListener.onUserClicked(user)
        }
    }

    fun openPersonaProfile(persona: Persona) {
        actionListener.onPersonaClicked(persona)
    }

    /**
     * Inside HomeActivity every tap opens the first media. Elsewhere, a single media opens the
     * normalized link URL. With several media, each Link whose target equals the chosen link's
     * target reports its own index. Without a media list, nothing happens.
     */
    fun onContentClick() {
        if (context is HomeActivity) actionListener.onMessageActionClicked(item, 0)
        else {
            // Has one media link
            mediaListLive.value?.also { mediaList ->
                if (mediaList.size == 1) {
                    linkMediaLive.value?.media?.target?.normalizeUrl()?.also { url ->
                        actionListener.onVideoIdClicked(url)
                    }
                } else {
                    mediaList.forEachIndexed { i: Int, media: Any? ->
                        if (media is Link && media.target == linkMediaLive.value?.media?.target) {
                            actionListener.onMessageActionClicked(item, i)
                        }
                    }
                }
            }
        }
    }

    /**
     * Works like onContentClick, but matches Video items by id against the first video media.
     */
    fun onVideoClick() {
        if (context is HomeActivity) actionListener.onMessageActionClicked(item, 0)
        else {
            mediaListLive.value?.also { mediaList ->
                if (mediaList.size == 1) {
                    val video = videoMediaLive.value ?: return
                    actionListener.onVideoMediaClicked(video)
                } else mediaList.forEachIndexed { i: Int, media: Any? ->
                    if (media is Video && media.id == videoMediaLive.value?.media?.id) {
                        actionListener.onMessageActionClicked(item, i)
                    }
                }
            }
        }
    }

    /**
     * The order matters: showSeeAllAnswers must be recomputed before updateSeeAllText reads it.
     */
    fun refresh() {
        clearSeeAllText()
        updateShowSeeAll()
        updateSeeAllText()
    }

    /**
     * Whether to add or remove follows the current channel value; the id passed is the LinkMedia's
     * own. The new state arrives through videoInChannelLive, not through this subscription.
     */
    fun toggleChannelVideo() {
        linkMediaLive.value?.apply {
            val completable = (if (videoInChannelLive.value == true) {
                likeRepository.removeFromChannel(id)
            } else {
                likeRepository.addToChannel(id)
            }).subscribeOn(IoScheduler.get())
                .subscribe()
            completable.addTo(disposables)
        }
    }

    fun toggleOneUp2() {
        Logger2.log("====> toggleOneUp")

        if (isOneUpPending.get()) return
        // Flips the confirmed state, not the optimistic one.
        val oneup = getOneUpValue().value != true
        val observable =
            if (oneup) oneUpApi.upvoteComment(commentId) else oneUpApi.removeCommentUpvote(
                commentId
            )
        observable
            .subscribeOn(IoScheduler.get())
            .doOnSubscribe {
                isOneUpPending.set(true)
                // postOrSetValue is used because the thread this callback runs on follows the
                // caller's thread.
                oneUpLiveData.postOrSetValue(oneup)
            }
            .observeOn(MainScheduler.get())
            .doOnError {
                it.printStackTrace()
                isOneUpPending.set(false)
                // Clearing the optimistic vote puts nbUpsLiveData back to the server count.
                oneUpLiveData.value = null
            }
            .subscribe({
                isOneUpPending.set(false)
                // Only success moves the confirmed state; the empty error consumer below keeps the
                // already-logged error from going unhandled.
                getOneUpValue().value = oneup
            }, { })
            .addTo(disposables)
    }

    /**
     * Hands the parent id to the listener's onCommentDeleted.
     */
    fun openParentComment() {
        actionListener.onCommentDeleted(item.parentId)
    }

    fun clearSeeAllText() {
        seeAllText.set("")
    }

    /**
     * Only the newest answer among its siblings can show the link. Example: the parent reports 7
     * answers and 3 are loaded, so the link shows. Without a parent the total counts as 0, so it
     * stays hidden.
     */
    fun updateShowSeeAll() {
        val showSeeAllAnswers =
            if (isAnswer && isSingleAnswer()) getAnswerCount() < (getParentComment()?.nbAnswers
                ?: 0) else false
        this.showSeeAllAnswers.set(showSeeAllAnswers)
    }

    fun updateSeeAllText() {
        if (!showSeeAllAnswers.get()) return
        val parentComment = getParentComment()
        if (parentComment != null) {
            // Continuing the example: 7 - 3 = 4. The comment screen shows the plural for 4, while
            // other screens format the total, 7.
            val answersLeft = parentComment.nbAnswers - getAnswerCount()
            if (answersLeft == 0) {
                clearSeeAllText()
            } else {
                val text =
                    if (actionListener is CommentService) {
                        context.resources.getQuantityString(
                            R.plurals.post_comment_answer_see_all_pagination,
                            answersLeft, answersLeft
                        )
                    } else {
                        val string =
                            context.getString(R.string.post_comment_answer_see_all)
                        String.format(string, parentComment.nbAnswers)
                    }
                seeAllText.set(text)
            }
        }
    }

    fun expand() {
        expanded.set(true)
    }

    /**
     * The "see all" line of the newest answer: the comment's screen loads the next answers, the
     * post's opens the parent comment with its answers.
     */
    fun onHeaderClick() {
        if (actionListener is CommentService) loadMoreAnswers()
        else (actionListener as? PostActionListener)?.onMentionStart(comment.parentId)
    }

    /** Opens the comment's answers, ready to reply. */
    fun reply() {
        (actionListener as? PostActionListener)?.onMentionEnd(comment.id)
    }

    fun expandAnswers() {
        if (hasMoreAnswers.get()) {
            answersVisible.set(true)
        }
    }

    /**
     * The listener's lookup can return null, and callers treat that as no parent.
     */
    fun getParentComment() = actionListener.findCommentById(comment.parentId)

    fun getAnswerCount() = getSiblingComments().size

    /**
     * Every loaded comment with the same parentId, the parent itself excluded; it includes this
     * comment when the listener holds it.
     */
    fun getSiblingComments() =
        actionListener.comments.orEmpty().filter { it.parentId == comment.parentId && it.id != comment.parentId }

    /**
     * reduce throws on an empty list. When createdAt ties or is null, the later element in the
     * list wins.
     */
    fun getLatestAnswer(): Comment {
        return getSiblingComments().reduce { acc, item ->
            if (acc.createdAt?.isAfter(item.createdAt) == true) acc else item
        }
    }

    /**
     * True when no sibling is strictly newer, so ties still count as the single answer.
     */
    fun isSingleAnswer() = getSiblingComments().none { it.createdAt?.isAfter(comment.createdAt) == true }

    override fun onPrimaryClick() {
        // A negative index asks for the media list, which opens for a post only: the comment's gallery opens.
        actionListener.onMessageActionClicked(item, 0)
    }

    /**
     * The gallery index is passed through unchanged.
     */
    override fun onImageClick(index: Int) {
        actionListener.onMessageActionClicked(item, index)
    }

    override fun onUriReceived(uri: Uri) {
        openUri(uri)
    }

    fun openUri(uri: Uri) {
        actionListener.onUriClicked(uri)
    }

    /**
     * The long-press on the image at index goes to the listener. List.get throws when the index is
     * out of range, and the result is false when no image list is loaded.
     */
    override fun isImageSaved(index: Int): Boolean {
        return imagesLive.value?.get(index)?.let { image ->
            actionListener.onMessageImageLongClicked(image, item)
        } ?: false
    }

    /**
     * The comment screen fetches answers after the newest loaded one and refreshes the "see all"
     * state on success. Other listeners only receive the parent id through onCommentPinned.
     */
    fun loadMoreAnswers() {
        if (actionListener is CommentService) {
            actionListener.fetchComments(getLatestAnswer())
                .doOnSuccess {
                    refresh()
                }
                .doOnError {
                    it.printStackTrace()
                }
                .subscribe({ }, { })
                .addTo(disposables)
        } else {
            actionListener.onCommentPinned(comment.parentId)
        }
    }

    override fun isCompact(): Boolean = selected

    /**
     * Exposes whether the spoiler is hidden through this inherited property.
     */
    override val loadingObservable: LiveData<Boolean> get() = spoilerLive

    override fun resetPressedLive() {
        refreshTrigger.value = true
    }

    /**
     * Recomputes the "see all" state from the listener's current list when the row is detached.
     */
    override fun onDetach() {
        super.onDetach()
        refresh()
    }

    /**
     * The first call creates the confirmed-vote LiveData from comment.oneup.
     */
    fun getOneUpValue(): MutableLiveData<Boolean> {
        return oneUpLazy.value
    }
}
