/*
 * Backs a post composer screen: it drafts new posts, reposts with a quoted parent, edits of
 * existing posts and shared content, then sends them. bindPost fills the draft state from its
 * arguments. The data-binding fields and events are exposed through getters for the UI.
 * sendMessage uploads local images, links mentions, creates or updates the post through the API,
 * then stores it locally. A successful send calls resetStateInternal, which clears the draft;
 * discardDraft also clears it. The mentions map holds the mentioned ranges that sendMessage
 * rewrites into tag markers.
 */
package app.compose

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.ArrayMap
import androidx.core.net.toFile
import androidx.core.os.bundleOf
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.core.TagManager
import app.api.ApiClient
import app.api.ApiService
import app.livedata.LiveEvent
import app.livedata.MappedLiveData
import app.livedata.ObservableList
import app.livedata.appContext
import app.livedata.call
import app.livedata.fire
import app.livedata.switchMap
import app.post.ui.DefaultPostListener
import app.post.ui.PostBindings
import app.post.ui.PostViewModel
import app.session.UserSessionState
import app.share.BaseImagePickerViewModel
import app.tag.suggest.TagViewModel
import app.user.UserManager
import compose.ContentContext
import compose.ContentStateListener
import compose.NoMessageSentException
import compose.PostComposeViewModel
import mentions.MentionDisplay
import post.repository.PostRepository
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.PostContent
import com.talrania.content.post.model.SentPost
import com.talrania.content.post.model.TagMedia
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.user.model.User
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.LocalImage
import com.talrania.util.image.model.Photo
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class ComposeViewModel(
    application: Application
) : BaseImagePickerViewModel(application),
    ContentStateListener,
    TextWatcher {

    private val repository: ApiService = ApiClient.getInstance(application).apiService
    private val postSender = PostRepository.getInstance(application)
    private val mediaUploader = UserManager.getInstance(application)

    /**
     * Tracks typed text through afterTextChanged. bindPost configures it and starts it, and
     * onCleared disposes it.
     */
    private val draft = TagViewModel(application)

    private val pickerState = ObservableField<PostComposeViewModel>()
    private val quotedPost = ObservableField<PostViewModel>()
    private val allowsMentions: Boolean = true
    private val messageText = MutableLiveData<String>()
    private val spoiler = ObservableBoolean()
    private val hasParent = MutableLiveData<Boolean>()
    private val profileLinked = ObservableBoolean()

    /**
     * Non-null only while editing an existing post. sendMessage passes it into SentPost, where it
     * chooses update over create.
     */
    private var postId: Int? = null
    private var recipient: Persona? = null

    private val images = ObservableList<Image>()

    // True once there is text, a reposted parent or at least one image
    private val hasContent = messageText.switchMap { text ->
        hasParent.switchMap { isRepost ->
            MappedLiveData(images) { list ->
                !text.isNullOrEmpty() || isRepost == true || list?.any() == true
            }
        }
    }

    private val sending = ObservableBoolean()
    private val notRepost = ObservableBoolean()
    /**
     * Set when bindPost receives shared content, then reported in PostCreatedInfo after a
     * successful send.
     */
    private var hasSharedContent = false
    private val tags = ObservableArrayList<Persona>()

    /**
     * Carries PostCreatedInfo on success and null when sending failed.
     */
    private val sentEvent = LiveEvent<PostCreatedInfo?>()

    private val pickedImage = LiveEvent<LocalImage>()
    private val clearedEvent = LiveEvent<Unit>()
    private val dismissEvent = LiveEvent<Unit>()
    private val cancelEvent = LiveEvent<Unit>()
    private val discardEvent = LiveEvent<Unit>()

    /**
     * Keyed by persona id, so mentioning the same persona twice keeps only the latest range. Each
     * value pairs a type word with a range of messageText.
     */
    private val mentions = ArrayMap<Int, Pair<String, IntRange>>()
    private val captureUri = LiveEvent<Uri>()
    private val openEvent = LiveEvent<Unit>()

    private var fromPost: Boolean = false

    fun bindPost(
        content: PostContent?,
        post: Post?,
        parent: Post?,
        navigate: Boolean,
        container: Persona?,
        isProfileLinked: Boolean
    ) {
        // An explicit parent wins over the edited post's own parent; either one makes this a
        // repost.
        val referencedPost = parent ?: post?.parent
        showComposer()
        post?.let {
            spoiler.set(it.spoil)
        }

        referencedPost?.let {
            hasParent.value = true
            quotedPost.set(
                PostViewModel(
                    context = appContext,
                    item = it,
                    actionListener = object : DefaultPostListener() {},
                    showActions = false,
                    showTimestamp = it.destination != null,
                    shareDirect = true,
                    compact = true
                )
            )
        }

        // This must run after hasParent is set, because both the 4-or-0 argument and isRepost read
        // it.
        pickerState.set(
            PostComposeViewModel(
                appContext,
                if (hasParent.value == true) 4 else 0,
                this,
                hasContent
            ).apply {
                setContentCreationContext(
                    ContentContext(
                        persona = post?.let { it.publishedBy ?: it.createdBy },
                        fallbackPersona = container,
                        isRepost = hasParent.value == true
                    )
                )
            }
        )

        recipient = container

        // Editing takes priority over shared content. For shared content with text "Look" and an
        // http uri, the message becomes "Look <uri>". A non-http uri is instead handed to
        // onImagesReceived as an image.
        if (post != null) {
            fromPost = true
            postId = post.id
            images.clear()
            post.medias?.filterIsInstance<PhotoMedia>()?.forEach { photoMedia ->
                images.add(photoMedia.media ?: Photo(0, ""))
            }
            loadPostDetails(post)
        } else if (content != null) {
            hasSharedContent = true
            messageText.value = listOfNotNull(
                content.text,
                content.uri.takeIf { uri -> isHttpUri(uri) }
            ).joinToString(" ")

            content.uri?.takeIf { uri -> !isHttpUri(uri) }?.let { uri ->
                onImagesReceived(listOf(uri))
            }
        }

        notRepost.set(hasParent.value != true)

        if (navigate) {
            onDismiss()
        }

        profileLinked.set(isProfileLinked)
        // The draft category is the container's id only for a private Group; every other container
        // gives null.
        draft.categoryId = (container as? Group)?.takeIf { it.private == true }?.id
        draft.start()
        super.start()
    }

    fun discardDraft() {
        discardEvent.call()
        resetStateInternal()
    }

    /**
     * Back closes the composer silently when nothing was entered; otherwise cancelEvent lets the
     * UI ask first.
     */
    fun onBackPressed() {
        if (isDraftEmpty()) {
            discardDraft()
        } else {
            cancelEvent.call()
        }
    }

    private fun resetStateInternal() {
        quotedPost.set(null)
        messageText.value = null
        spoiler.set(false)
        hasParent.value = false
        fromPost = false
        images.clear()
        postId = null
        recipient = null
        tags.clear()
        mentions.clear()
        this.hasSharedContent = false
    }

    private fun isDraftEmpty(): Boolean {
        // Editing an existing post never counts as empty, even with the text and images removed.
        return !fromPost && messageText.value.isNullOrEmpty() && images.value?.any() != true
    }

    private fun isHttpUri(uri: Uri?): Boolean {
        return uri?.scheme?.startsWith("http") == true
    }

    /**
     * Decides whether the container becomes the post's recipient. A Pro qualifies only when it is
     * also the publisher. A Group qualifies for a normal post, or for a repost published by that
     * group. A Game always qualifies. For example, a repost published by persona 5 inside Group 9
     * returns null.
     */
    private fun pickRecipient(
        isRepost: Boolean,
        container: Persona?,
        publisherId: Int?
    ): Persona? {
        return when {
            container is Pro && publisherId == container.id -> container
            container is Group && (!isRepost || publisherId == container.id) -> container
            container is Game -> container
            else -> null
        }
    }

    /**
     * Only Persona mentions are recorded. Users get the type word "user", and any other persona
     * gets "profile".
     */
    fun addMention(item: MentionDisplay, range: IntRange) {
        if (item is Persona) {
            mentions[item.id] = Pair(
                when (item) {
                    is User -> "user"
                    else -> "profile"
                },
                range
            )
        }
    }

    fun removeMention(mention: MentionDisplay) {
        if (mention is Persona) {
            mentions.remove(mention.id)
        }
    }

    // Replaces each mentioned range of the text with a "[tag:type:id]" marker
    private fun linkifyMentions(text: String): String {
        if (mentions.isEmpty()) {
            return text
        }

        var builder = StringBuilder()
        var currentRange: IntRange? = null
        val sortedMentions = sortedMapOf<IntRange, String>(compareBy { it.start })
        sortedMentions.putAll(
            mentions
                .asSequence()
                .map { (id, mention) ->
                    mention.second to "[tag:${mention.first}:$id]"
                }
        )

        val mentionIterator = sortedMentions.entries.iterator()
        while (mentionIterator.hasNext()) {
            val (range, mentionText) = mentionIterator.next()
            builder.append(
                text,
                currentRange?.endInclusive?.plus(1) ?: 0,
                range.start
            )
            builder.append(mentionText)

            if (!mentionIterator.hasNext()) {
                builder.append(text, range.endInclusive + 1, text.length)
            }

            currentRange = range
        }

        return builder.toString()
    }

    override fun sendMessage(text: String?): Completable {
        // A send already in flight makes the returned Completable fail at once, so the caller sees
        // NoMessageSentException.
        if (sending.get()) {
            return Completable.error(NoMessageSentException())
        }

        val isRepost = hasParent.value == true
        val shouldSave = postId != null && !isRepost
        // A persona whose profileType is "user" cannot be the parent, so it falls back to null.
        val parentCandidate =
            (pickerState.get()?.defaultPersona?.value)?.takeUnless { it.profileType == "user" }
        val publisherId = pickerState.get()?.defaultPersona?.value?.id
        val recipientCandidate = pickRecipient(isRepost, recipient, publisherId)
        // The recipient chosen by pickRecipient takes precedence for the local insert; otherwise
        // the publishing persona is used.
        val persona = recipientCandidate ?: parentCandidate

        // Reposts send no photos. Already uploaded Photo items pass through as they are, and
        // LocalImage items are uploaded through prepareImage first.
        val preparedImages = if (isRepost) {
            Observable.empty<Photo>()
        } else {
            Observable.fromIterable(images)
                .flatMapMaybe {
                    when (it) {
                        is Photo -> Maybe.just(it)
                        is LocalImage -> prepareImage(repository, it, parentCandidate).toMaybe()
                        else -> Maybe.empty<Photo>()
                    }
                }
        }

        val postCreation = preparedImages
            .map(::photoMapper)
            .toList()
            .flatMapMaybe { medias ->
                mediaUploader.currentUser2.map { user ->
                    val content = messageText.value?.let { linkifyMentions(it) } ?: ""
                    // The destination is the recipient when there is no parent persona. It is also
                    // the recipient when a Group or Pro parent posts into a different Group or
                    // Game. In every other case it is null.
                    val destination =
                        if (parentCandidate == null ||
                            ((parentCandidate is Group || parentCandidate is Pro) &&
                                (recipientCandidate is Group || recipientCandidate is Game) &&
                                parentCandidate.id != recipientCandidate?.id)
                        ) recipientCandidate else null
                    SentPost(
                        postId,
                        content,
                        medias,
                        spoiler.get(),
                        user,
                        parentCandidate,
                        destination,
                        quotedPost.get()?.item
                    )
                }
            }
            .flatMapSingle {
                // The id comes from postId, so an edit updates the existing post and anything else
                // creates a new one.
                if (it.id == null) {
                    repository.createPost(it)
                } else {
                    repository.updatePost(it.id!!, it)
                }
            }
            .flatMap {
                // After the server reply, the post is stored locally for the resolved persona, and
                // the server's Post continues downstream.
                postSender.insertNewPost2(it, persona).toSingleDefault(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                sending.set(true)
                dismissEvent.fire()
            }
            .doOnSuccess {
                val quotedPostId = quotedPost.get()?.item?.id ?: -1
                sending.set(false)
                sentEvent.setValue(
                    PostCreatedInfo(it, isRepost, shouldSave, hasSharedContent)
                )

                // After a successful repost, the quoted post's id is marked as pressed and pushed
                // to indexLive.
                if (isRepost && quotedPostId != -1) {
                    PostViewModel.pressedItems.add(quotedPostId)
                    PostViewModel.indexLive.setValue(quotedPostId)
                }

                logPostSent(it)
                resetStateInternal()
            }
            .doOnError {
                it.printStackTrace()
                sending.set(false)
                sentEvent.setValue(null)
            }
            .ignoreElement()
            .onErrorComplete()

        return postCreation
    }

    override fun onDismiss() {
        dismissEvent.call()
        toggleComposer(false)
    }

    /** The composer's photo button and an "addPicture" start (ContentStateListener's name for picking). */
    override fun toggleComposer(open: Boolean) = selectPicture()

    override fun emitCleared() {
        clearedEvent.call()
    }

    /** The identity avatar's tap with several identities (ContentStateListener's name for emitCleared). */
    override fun onSubmit() = emitCleared()

    /**
     * beforeTextChanged and onTextChanged are required by TextWatcher but unused; only
     * afterTextChanged forwards edits to the draft.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // no-op
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // no-op
    }

    override fun afterTextChanged(s: Editable?) {
        draft.onTextEdited(s)
    }

    fun getMessageText(): MutableLiveData<String> = messageText

    fun getSpoiler(): ObservableBoolean = spoiler

    fun getDraft(): TagViewModel = draft

    fun getNotRepost(): ObservableBoolean = notRepost

    fun getTags(): ObservableArrayList<Persona> = tags

    fun getImages(): ObservableList<Image> = images

    fun getHasParent(): MutableLiveData<Boolean> = hasParent

    fun getQuotedPost(): ObservableField<PostViewModel> = quotedPost

    fun getProfileLinked(): ObservableBoolean = profileLinked

    fun getSending(): ObservableBoolean = sending

    fun getPickerState(): ObservableField<PostComposeViewModel> = pickerState

    fun getClearedEvent(): LiveEvent<Unit> = clearedEvent

    fun getDismissEvent(): LiveEvent<Unit> = dismissEvent

    fun getCancelEvent(): LiveEvent<Unit> = cancelEvent

    fun getDiscardEvent(): LiveEvent<Unit> = discardEvent

    fun getPickedImage(): LiveEvent<LocalImage> = pickedImage

    fun getSentEvent(): LiveEvent<PostCreatedInfo?> = sentEvent

    fun getCaptureUri(): LiveEvent<Uri> = captureUri

    /**
     * A post not published by a persona bumps the creator's nbPosts and reports the changed user.
     * The analytics event is "post_share" for reposts and "post_sent" otherwise. Media counts as
     * linked if either the post or its parent has any.
     */
    private fun logPostSent(post: Post) {
        val eventName = if (post.parent != null) "post_share" else "post_sent"

        if (post.publishedBy == null) {
            post.createdBy?.let { user ->
                user.nbPosts += 1
                UserSessionState.reportUserChanges(appContext, user)
            }
        }

        TagManager.newDataLayer().event(eventName)
            .put("is_media_linked", post.medias?.any() == true || post.parent?.medias?.any() == true)
            .put("is_repost", post.parent != null)
            .put("is_linked_to_profile", post.publishedBy != null)
            .send()
    }

    private fun loadPostDetails(source: Post) {
        // Each mediaLinkPattern match whose last group is the id of a LinkMedia is replaced by
        // that link's target. Matches with no such media keep their original text.
        messageText.value = source.content?.let {
            PostBindings.mediaLinkPattern
                .replace(it) { matchResult ->
                    // Restores the target of the link media referenced by the matched id
                    matchResult.groupValues.lastOrNull()?.let { linkId ->
                        source.medias?.asSequence()
                            ?.filterIsInstance<LinkMedia>()
                            ?.firstOrNull { linkMedia -> linkMedia.media?.id == linkId.toIntOrNull() }
                            ?.media
                            ?.target
                    } ?: matchResult.value
                }
        }

        tags.clear()
        tags.addAll(source.medias?.filterIsInstance<TagMedia<*>>()?.mapNotNull { it.media } ?: emptyList())
    }

    private fun photoMapper(it: Photo): PhotoMedia {
        return PhotoMedia(media = it)
    }

    /**
     * A null uri is ignored. toFile throws for uris whose scheme is not file.
     */
    fun addLocalImage(uri: Uri?) {
        if (uri != null) {
            val image = LocalImage(uri.toFile())
            images.add(image)
            pickedImage.value = image
        }
    }

    fun removeImage(image: Image) {
        images.remove(image)
    }

    /**
     * A captured photo file is published to the UI as a file uri through captureUri.
     */
    override fun onImageReady(file: File) {
        captureUri.value = Uri.fromFile(file)
    }

    /**
     * The picker state and the draft each hold their own work, so both are released along with
     * this view model.
     */
    override fun onCleared() {
        super.onCleared()
        pickerState.get()?.onCleared()
        draft.disposeAll()
    }

    /**
     * Picked images are compressed to JPEG with a size cap of 8388608 bytes, which is 8 × 1024 ×
     * 1024.
     */
    override fun compressionOptions(): Bundle {
        return bundleOf(
            "compressFormat" to Bitmap.CompressFormat.JPEG.name,
            "maxFileSize" to 8388608L
        )
    }

    override fun allowMultipleSelection(): Boolean = allowsMentions
}
