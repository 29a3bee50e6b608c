/*
 * Drives a comment thread screen for one parent comment: it lists the parent followed by its
 * answers and lets the user write, edit and delete answers with an optional photo, mentions and a
 * chosen persona. setup must run first, because it stores the post and parent, builds both
 * AnswerPager instances and starts the first answer fetch. fetchComments and onDataLoaded then
 * merge pages into innerData through appendAnswers, which keeps the parent ahead of its answers
 * and skips duplicates. sendMessage uploads any pending local image, builds a SentComment, creates
 * or updates it through the API, marks caches stale for new comments, then patches innerData on
 * the main thread. isLoadingAnswers is shared state that blocks overlapping fetches and signals to
 * setup's callback when a load ends.
 */
package app.comment

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.api.ApiService
import app.cache2.ContentRepository
import app.cache2.FeedRequest
import com.talrania.R
import com.talrania.api.model.PagedResponse
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.Message
import com.talrania.content.post.model.Parent
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.SentComment
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.isFollowing
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.LocalImage
import com.talrania.util.image.model.Photo
import compose.ContentContext
import compose.ContentStateListener
import compose.PostComposeViewModel
import app.post.ui.PostListViewModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.TreeMap
import app.base.ListDelegate
import app.list.Container
import app.list.ItemTypes.containerOf
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import app.livedata.asReadOnly
import app.livedata.fire
import app.livedata.getAppContext
import app.livedata.map
import app.post.ui.PostBindings
import app.post.CommentActions
import app.post.CommentItemViewModel
import app.post.CommentService
import post.repository.PostRepository

/**
 * Also serves as the CommentActions and CommentService target for item view models, so taps on
 * list rows and lookups by id come back to this class.
 */
class CommentViewModel(application: Application) : ListDelegate<Comment>(application),
    ContentStateListener, CommentActions, CommentService {
    /**
     * Assigned in setup; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var contentContext: ContentContext
    private val postRepository: PostRepository = PostRepository.getInstance(application)
    private val commentRepository: ApiService = ApiClient.getInstance(application).apiService
    private val statsRepository: ContentRepository = ContentRepository.getInstance(application)
    val photoUploader = ImagePickerViewModel(application)
    /**
     * Only the first element is ever sent (sendMessage takes one), and selectedImage mirrors that
     * first element.
     */
    private val pendingImages = ObservableList<Image>()
    val selectedImage = pendingImages.map(FirstImageMapper)
    /**
     * Passed to the composer and read by onAddImageClicked to choose between replacing the current
     * image and picking a new one.
     */
    val hasSelectedImage: LiveData<Boolean> = selectedImage.map(NotNullImageMapper)
    /**
     * Composer state shared with the screen: default persona, message text, identities and mention
     * ranges are all read from it here.
     */
    val personaSelector = PostComposeViewModel(application, 5, this, hasSelectedImage)

    private object FirstImageMapper : (List<Image>?) -> Image? {
        override fun invoke(p1: List<Image>?): Image? = p1?.firstOrNull()
    }

    private object NotNullImageMapper : (Image?) -> Boolean {
        override fun invoke(p1: Image?): Boolean = p1 != null
    }

    /**
     * Each entry maps a key to a name and the character range it covers in the message;
     * MentionTagMapper turns entries into tag markers, and the map is cleared after every
     * successful send.
     */
    private val mentionTags = personaSelector.mentionRanges
    private lateinit var post: Post
    private val parentComment = MutableLiveData<Comment>()
    /**
     * Null means a new answer is being written; a non-null id switches sendMessage to update mode
     * and drives isEditing.
     */
    private val editingCommentId = MutableLiveData<Int?>()

    private object NotNullIntegerMapper : (Int?) -> Boolean {
        override fun invoke(p1: Int?): Boolean = p1 != null
    }

    val isEditing: LiveData<Boolean> = editingCommentId.map(NotNullIntegerMapper)
    /**
     * Persona that was active before editing began, restored after a successful edit or by
     * resetState.
     */
    private var savedPersona: Persona? = null
    val canReply = MutableLiveData<Boolean>()
    val isAnonymous = ObservableBoolean()
    private val enabled = false
    private val footerShown = false
    private val padding = 0
    private var answerPresenter: CommentItemViewModel? = null
    val sendingEvent = SingleLiveEvent<Unit>()
    val newCommentEvent = SingleLiveEvent<Comment>()
    val resetEvent = SingleLiveEvent<Unit>()
    val parentDeletedEvent = SingleLiveEvent<Unit>()
    val personaSelectedEvent = SingleLiveEvent<Persona>()
    val messageEvent = SingleLiveEvent<PostListViewModel.GalleryInfo>()
    private val replyEvent = SingleLiveEvent<Unit>()
    val retryEvent = SingleLiveEvent<Unit>()
    private val emptyEvent = SingleLiveEvent<Unit>()
    private val loadingEvent = SingleLiveEvent<Boolean>()
    val errorEvent = SingleLiveEvent<Unit>()
    val sendErrorEvent = SingleLiveEvent<Unit>()
    private val accessDeniedEvent = SingleLiveEvent<Int>()
    val imageReplaceEvent = SingleLiveEvent<Unit>()
    val loadCompletedEvent = SingleLiveEvent<Unit>()
    val listChangedEvent = SingleLiveEvent<Unit>()
    /**
     * dataLoader feeds getPageLoader for list paging while answerDataLoader feeds fetchComments;
     * setup builds both with the same arguments.
     */
    private lateinit var dataLoader: AnswerPager
    lateinit var answerDataLoader: AnswerPager
        private set
    private var selectedCommentId: Int? = null
    /**
     * True while fetchComments runs; any call made meanwhile gets Single.never() and so never
     * emits.
     */
    val isLoadingAnswers = ObservableBoolean(false)
    val scrollToPositionEvent = SingleLiveEvent<Int>()

    /**
     * Keeps the inherited headers and adds one padding row after them.
     */
    override val headers: Array<Container<*>> = arrayOf(
        *super.headers,
        containerOf(R.id.padding_header_view_type)
    )
    private val paginated = true

    /**
     * Returns a snapshot copy, so callers iterating it are unaffected by later list changes.
     */
    override val comments: List<Comment>
        get() = innerData.toList()

    /**
     * The progress row is shown only when the list has data, paging is on and hasMore() is true;
     * otherwise only the padding footer is built.
     */
    override fun buildFooter(data: List<Comment>): Sequence<Container<*>> =
        if (data.isNotEmpty() && isPaginated && hasMore()) {
            sequenceOf(
                containerOf(R.id.progress_view_type),
                containerOf(R.id.padding_footer_view_type)
            )
        } else {
            sequenceOf(
                containerOf(R.id.padding_footer_view_type)
            )
        }

    override fun sendMessage(text: String?): Completable {
        // Sending requires a parent; without one the Completable fails at once with
        // NullPointerException.
        val parent = parentComment.value ?: return Completable.error(NullPointerException())

        // A default persona of type "user" is treated as none, so the comment carries no publisher
        // and the image upload gets a null persona.
        val persona = personaSelector.defaultPersona.value
            ?.takeIf { it.profileType != "user" }

        val editingId = editingCommentId.value

        // Only the first pending image is used: a Photo passes through, a LocalImage is uploaded
        // first, and any other kind is dropped; with no image the media list is empty.
        val savedComment = io.reactivex.Observable.fromIterable(pendingImages.take(1))
            .flatMapMaybe<Photo> { image ->
                when (image) {
                    is Photo -> Maybe.just(image)
                    is LocalImage -> photoUploader.prepareImage(commentRepository, image, persona)
                        .toMaybe()

                    else -> Maybe.empty()
                }
            }
            .map(PhotoToMediaMapper)
            .toList()
            .flatMap { medias ->
                val parentRef = Parent(parent.id)

                // Only the persona's type and id travel with the comment.
                val taggable = persona?.let {
                    Persona.createLight(
                        it.profileType, it.id
                    )
                }

                // Mention ranges in the text are rewritten into tag markers before sending.
                Single.just(
                    SentComment(
                        text?.mentionsReplaced(), parentRef, taggable, medias, isAnonymous.get()
                    )
                )
            }
            .flatMap { sentComment ->
                if (editingId == null) {
                    // A new comment resolves to the Comment the server returns.
                    commentRepository.createComment(post.id, sentComment)
                } else {
                    // An update completes without a body, so a local Comment built from the
                    // editing id and the sent fields stands in as the result.
                    commentRepository
                        .updateComment(post.id, editingId, sentComment)
                        .toSingleDefault(
                            Comment(
                                id = editingId,
                                parentId = parent.id,
                                content = sentComment.content,
                                publishedBy = sentComment.publishedBy
                            )
                        )
                }
            }

        // Only new comments mark the comment and answer feeds stale and count the answer on the
        // post. Edits skip both.
        val dbUpdate = if (editingId == null) {
            statsRepository.invalidateStoreInfos(
                FeedRequest(
                    "comments", post.id
                ), FeedRequest("answers", post.id to parent.id)
            )
                .andThen(postRepository.adjustAnswersOk(post, true))
        } else {
            Completable.complete()
        }

        // The cache and count updates run only after the API call succeeds, and the saved comment
        // is passed through unchanged.
        return savedComment
            .flatMap { result -> dbUpdate.toSingleDefault(result) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { sendingEvent.fire() }
            .doOnError {
                it.printStackTrace()
                sendErrorEvent.fire()
            }
            .doOnSuccess { newComment ->
                if (editingId != null) {
                    // On an edit, the row with the same id gets the new content and publisher in
                    // place; if no row matches, nothing changes.
                    innerData.indexOfFirst { it.id == newComment.id }
                        .takeIf { it >= 0 }
                        ?.let { index ->
                            innerData[index] = innerData[index].copy(
                                content = newComment.content,
                                publishedBy = newComment.publishedBy
                            )
                        }

                    // Leaving edit mode restores the persona saved when editing began and clears
                    // the edit id.
                    savedPersona?.let { personaSelector.selectPersona(it) }
                    savedPersona = null
                    editingCommentId.value = null
                    resetEvent.fire()
                } else {
                    // While hasMore() is true the new answer is not added, since paging will bring
                    // it; otherwise it is appended at the end of the list.
                    when {
                        hasMore() -> Unit

                        innerData.isEmpty() -> innerData.add(newComment)
                        else -> innerData.add(innerData.size, newComment)
                    }

                    // The listed comment whose id equals the parent's parentId gets its answer
                    // count raised by one.
                    innerData.value
                        ?.firstOrNull { it.id == parent.parentId }
                        ?.let { comment ->
                            innerData[innerData.indexOf(comment)] =
                                comment.copy(nbAnswers = comment.nbAnswers + 1)
                        }

                    newCommentEvent.value = newComment
                }

                // Both paths clear the sent image and the mention ranges so the next message
                // starts empty.
                clearPendingImages()
                mentionTags.clear()
            }
            .ignoreElement()
    }

    /**
     * Delegates to doDeleteComment, which also accepts null and ignores it.
     */
    override fun deleteComment(comment: Comment) {
        doDeleteComment(comment)
    }

    fun doDeleteComment(comment: Comment?) {
        comment ?: return
        val postId = post.id

        // Deletes on the server, then marks the post's comment feed stale and lowers the post's
        // answer count, in that order.
        commentRepository
            .deleteComment(postId, comment.id)
            .andThen(statsRepository.markStaleById("comments", postId))
            .andThen(postRepository.adjustAnswersOk(post, false))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // The row leaves the list as soon as the chain is subscribed, before the server
                // replies.
                innerData.remove(comment)
            }
            .doOnError {
                sendErrorEvent.fire()
            }
            .doOnComplete {
                // Deleting the parent itself tells the screen through parentDeletedEvent.
                if (parentComment.value?.let { comment.id == it.id } == true) {
                    parentDeletedEvent.fire()
                }
                // Mise à jour locale du parent
                innerData.value
                    ?.firstOrNull { it.id == comment.parentId }
                    ?.let { parent ->
                        innerData[innerData.indexOf(parent)] = parent.copy(nbAnswers = parent.nbAnswers - 1)
                    }
            }
            .subscribe({}, {})
            .addTo(disposables)
    }

    override fun onCommentDeleted(commentId: Int) {
        errorEvent.fire()
    }

    override fun onCommentClicked(comment: Comment) {
        // Records the tapped comment and fires the private replyEvent.
        selectedCommentId = comment.id
        replyEvent.fire()
    }

    fun onRetry() {
        retryEvent.fire()
    }

    override fun getComment(id: Int): Comment? = innerData.firstOrNull { it.id == id }

    override fun onPersonaClicked(persona: Persona) {
        // A private group the user does not follow opens no profile; an access-denied message id
        // is posted instead.
        if ((persona as? Group)?.private == true && persona.currentUserRole?.isFollowing() != true) {
            accessDeniedEvent.value = R.string.group_prive_acess_denied
            return
        }
        personaSelectedEvent.value = persona
    }

    /**
     * Requests pages of 20 answers after the given comment; a null cursor loads the first page.
     */
    override fun fetchComments(after: Comment?): Single<PagedResponse<Comment>> = when {
        isLoadingAnswers.get() -> Single.never()
        else -> {
            isLoadingAnswers.set(true)

            answerDataLoader
                .getPageLoader(true, after, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { response ->
                    response.records?.also { records ->
                        parentComment.value?.also {
                            // On an empty list the parent goes in first so the answers have
                            // something to sit after.
                            if (innerData.size == 0) {
                                innerData.add(0, it)
                            }
                            appendAnswers(records)
                        }
                    }
                    // The flag is cleared after the answers are appended, so the callback in setup
                    // sees the new innerData.
                    isLoadingAnswers.set(false)

                    // loadCompletedEvent fires only for the first page, not for pages loaded with
                    // a cursor.
                    if (after == null) {
                        loadCompletedEvent.fire()
                    }
                }
                .doOnError {
                    it.printStackTrace()
                    // The flag is also cleared on error, so later fetches are not blocked forever.
                    isLoadingAnswers.set(false)
                }
        }
    }

    fun hasFooter(): Boolean = footerShown

    /**
     * Always false here, so buildFooter never adds the progress row and sendMessage always appends
     * new answers.
     */
    override fun hasMore(): Boolean = false

    override fun onDataLoaded(data: List<Comment>) {
        super.onDataLoaded(data)
        // Loaded items are removed by equality and re-inserted through appendAnswers, so they end
        // up right after the parent in reversed order.
        innerData.removeAll(data)
        appendAnswers(data)
        listChangedEvent.fire()
    }

    override fun onCommentReplyClicked(comment: Comment) {
        // Puts an existing comment into the composer for editing; comments with a negative id are
        // ignored.
        comment.takeIf { it.id >= 0 } ?: return

        savedPersona = personaSelector.defaultPersona.value
        editingCommentId.value = comment.id

        // The comment's first photo becomes the pending image again, so it is kept unless the user
        // replaces it.
        comment.medias
            .map { it.media }
            .filterIsInstance<Photo>()
            .firstOrNull()
            ?.also { addImage(it) }

        // Each match of mediaLinkPattern is replaced by the target of the LinkMedia whose id
        // equals the match's last group; matches without such a media stay as they are.
        val text = comment.content?.let { PostBindings.mediaLinkPattern.replace(it, MentionReplacer(comment)) }

        with(personaSelector) {
            // Personas attached as media are added back to the composer's identities.
            identities
                .addAll(
                    comment.medias
                        .map { it.media }
                        .asSequence()
                        .filterIsInstance<Persona>()
                )

            messageText.value = text

            (comment.publishedBy ?: comment.createdBy)
                ?.also(personaSelector::selectPersona)
        }
    }

    /**
     * List paging comes from dataLoader, separate from the answer fetches made through
     * answerDataLoader.
     */
    override fun getPageLoader(refresh: Boolean): Single<List<Comment>> = dataLoader.loadPage(refresh)

    override val isPaginated: Boolean get() = paginated

    override fun onMessageActionClicked(message: Message, position: Int) {
        messageEvent.value = PostListViewModel.GalleryInfo(message, position)
    }

    override fun onMessageImageLongClicked(image: Image, message: Message): Boolean =
        selectPersona(image, message.publishedBy ?: message.createdBy)

    fun isEnabled(): Boolean = enabled

    fun onAddImageClicked() {
        // With an image already chosen, the screen is asked to confirm a replacement instead of
        // opening the picker.
        if (hasSelectedImage.value == true) {
            imageReplaceEvent.fire()
        } else {
            photoUploader.selectPicture()
        }
    }

    /** The composer's photo action (a tap on the composer in comment mode). */
    override fun showComposer() = onAddImageClicked()

    /**
     * The composer belongs to this view model, so it is cleared together with it.
     */
    override fun onCleared() {
        super.onCleared()
        personaSelector.onCleared()
    }

    fun clearPendingImages() {
        // Removes only the first pending image, which is the one shown and sent.
        pendingImages.remove(selectedImage.value)
        photoUploader.selectedImage.value = null
    }

    // Replaces each mention range of the text with its "[tag:...]" marker.
    private fun String.mentionsReplaced(): String {
        // With no mention ranges the text is returned unchanged.
        if (mentionTags.isEmpty()) {
            return this
        }
        // Entries are sorted by range start; two ranges with the same start collapse into one
        // entry. Example: "hi Bob!" with range 3..5 and tag "[tag:Bob:7]" gives "hi " + tag + "!".
        val mentionEntries = TreeMap<IntRange, String>(compareBy<IntRange> { it.start }).apply {
            putAll(mentionTags.asSequence().map(MentionTagMapper))
        }.entries

        return StringBuilder().also { builder ->
            var last: IntRange? = null
            val iterator = mentionEntries.iterator()
            while (iterator.hasNext()) {
                val (range, tag) = iterator.next()
                // Copies the text between the end of the previous range (or index 0) and the start
                // of this range.
                builder.append(this, last?.endInclusive?.plus(1) ?: 0, range.start)
                builder.append(tag)
                // The tail after the last range is appended only once, after the final entry.
                if (!iterator.hasNext()) {
                    builder.append(this, range.endInclusive + 1, length)
                }
                last = range
            }
        }.toString()
    }

    override val loadingObservable: ObservableBoolean
        get() = isLoadingAnswers.asReadOnly()

    /**
     * Adds the parent at the end of the list when no row has its id; with no parent it does
     * nothing.
     */
    fun ensureParentInList() {
        parentComment.value
            ?.takeUnless { parent ->
                innerData.any { it.id == parent.id }
            }
            ?.also(innerData::add)
    }

    fun paddingHeight(): Int = this.padding

    fun addImage(image: Image) {
        pendingImages += image
    }

    fun appendAnswers(answers: List<Comment>) {
        // Without a parent, answers are not added at all.
        val parent = parentComment.value ?: return
        ensureParentInList()
        val index = innerData.indexOfFirst { it.id == parent.id }
        // Answers go right after the parent in reversed order: [A, B, C] becomes parent, C, B, A.
        // The parent and the answers already listed (the list's first page and fetchComments both
        // load them at start) are filtered out so none appears twice. ensureParentInList
        // guarantees the index is non-negative.
        innerData.addAll(index + 1, answers.filter { answer -> answer.id != parent.id && innerData.none { it.id == answer.id } }.reversed())
    }

    fun resetState() {
        // Leaves edit mode, empties the message text and restores the persona saved before
        // editing.
        editingCommentId.value = null
        personaSelector.messageText.value = null
        savedPersona?.also(personaSelector::selectPersona)
        savedPersona = null
        resetEvent.fire()
    }

    /**
     * myAnswer is the id of an answer to scroll to once loading is done; null skips that.
     */
    fun setup(post: Post, parentComment: Comment, myAnswer: Int?) {
        this.post = post
        val createdBy = post.publishedBy
        val destination = post.destination
        contentContext = ContentContext(createdBy, destination, 1)
        personaSelector.setContentCreationContext(contentContext)
        this.parentComment.value = parentComment
        dataLoader = AnswerPager(getAppContext(), post, parentComment, "-id")
        answerDataLoader = AnswerPager(getAppContext(), post, parentComment, "-id")
        answerPresenter = CommentItemViewModel(getAppContext(), parentComment, 0, contentContext, this, false)
        val publishedBy = post.publishedBy
        // Replies are allowed unless the post's publisher is a private group the user does not
        // follow.
        with(canReply) {
            value = (publishedBy as? Group)?.private != true ||
                    post.publishedBy.currentUserRole.isFollowing()
        }

        onStart()

        if (myAnswer != null) {
            // Once loading ends, scroll to the answer or load earlier answers until it shows up.
            isLoadingAnswers.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    when {
                        !isLoadingAnswers.get() -> {
                            val position: Int =
                                innerData.indexOfFirst { comment -> comment.id == myAnswer }
                            when {
                                // Scroll positions are one past the list index: an answer at index
                                // 3 scrolls to 4.
                                position >= 0 -> scrollToPositionEvent.value = position + 1

                                else -> if (filteredAnswers.size < parentComment.nbAnswers) {
                                    fetchComments(earliestAnswer).subscribe({}, {}).addTo(disposables)
                                    return
                                }
                            }
                            // Removed once the answer is found or every answer is listed, so it
                            // does not fire on later loads.
                            isLoadingAnswers.removeOnPropertyChangedCallback(this)
                        }
                    }
                }
            })
        }
        ensureParentInList()
        when {
            // The first fetch runs only when the parent has answers.
            parentComment.nbAnswers > 0 -> fetchComments(null).subscribe({}, {}).addTo(disposables)
        }
    }

    /**
     * Keeps listed comments whose parentId equals the parent's parentId, leaving out the comment
     * whose id is that parentId; with no parent the list is empty.
     */
    val filteredAnswers: List<Comment>
        get() = comments.filter { comment ->
            parentComment.value?.let { parent ->
                comment.parentId == parent.parentId && comment.id != parent.parentId
            } == true
        }

    /**
     * reduce throws UnsupportedOperationException when filteredAnswers is empty; when the kept
     * element's createdAt is null or not earlier, the current element wins.
     */
    val earliestAnswer: Comment
        get() = filteredAnswers.reduce { earliest, comment ->
            if (earliest.createdAt?.isBefore(comment.createdAt) == true) earliest else comment
        }

    private class MentionReplacer(private val comment: Comment) : (MatchResult) -> CharSequence {
        override fun invoke(p1: MatchResult): CharSequence {
            // The last capture group is read as a media id; a non-numeric group matches no media
            // and the original text is kept.
            return p1.groupValues.lastOrNull()?.let { id ->
                comment.medias
                    .asSequence()
                    .filterIsInstance<LinkMedia>()
                    .find { media ->
                        media.media?.id == id.toIntOrNull()
                    }
                    ?.media
                    ?.target
            } ?: p1.value
        }
    }

    private object MentionTagMapper :
        (Map.Entry<Int, Pair<String, IntRange>>) -> Pair<IntRange, String> {
        /**
         * An entry with key 7 and value ("Bob", 3..5) becomes 3..5 to "[tag:Bob:7]".
         */
        override fun invoke(it: Map.Entry<Int, Pair<String, IntRange>>): Pair<IntRange, String> =
            it.value.second to "[tag:${it.value.first}:${it.key}]"
    }

    private object PhotoToMediaMapper : (Photo) -> PhotoMedia {
        override fun invoke(photo: Photo): PhotoMedia = PhotoMedia(media = photo)
    }
}
