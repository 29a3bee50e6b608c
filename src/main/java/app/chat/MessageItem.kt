/*
 * Builds the display state for one chat message in a list, taken once from the message, the next
 * message and the thread members. The sender persona comes from the persona repository; if it
 * emits null, the matching thread member is used instead. Attachment fields come from the first
 * photo media and the first link media. Click methods pass their results to the
 * MessageActionListener. Toggling channel membership runs on the IO scheduler, and its
 * subscription is added to the inherited disposables.
 */
package app.chat

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import app.factory.fromString
import app.ext.isSecureUrl
import app.ext.normalizeUrl
import app.list.ItemViewModel
import app.livedata.LiveDataFactory
import app.livedata.map
import app.livedata.withDefault
import app.post.ui.LinkPreview
import app.user.ChannelRepository
import app.user.UserManager
import app.rx.IoScheduler
import io.reactivex.rxkotlin.addTo
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.PhotoMedia
import com.talrania.messages.model.Message
import com.talrania.persona.model.PersonaInfo
import com.talrania.user.model.User
import com.talrania.util.image.model.LocalImage
import persona.PersonaRepository

class MessageItem(
    context: Context,
    item: Message,
    localPosition: Int,
    threadMembers: List<User>,
    nextMessage: Message?,
    val imageLoading: LiveData<Boolean>,
    private val actionListener: MessageActionListener,
) : ItemViewModel<Message>(item, localPosition) {
    private val videoRepository = ChannelRepository.getInstance(context)
    private val repository: PersonaRepository = PersonaRepository.getInstance(context)
    private val currentUser: LiveData<User?> = UserManager.getInstance(context).getCurrentUserLiveData()
    private val senderPersona: LiveData<PersonaInfo?> = repository.observePersonaInfoByType("user", item.senderId).map { info -> info ?: threadMembers.firstOrNull {
            it.id == item.senderId
        }?.toPersonaInfo()
    }
    val isLast = nextMessage == null
    val isSender = currentUser.map { it != null && item.senderId == it.id }
    val createdAt = item.createdAt

    // Show the timestamp when more than 30 seconds pass before the next message
    val showTimestamp = nextMessage == null || (item.timeBetween(nextMessage)?.seconds ?: Long.MAX_VALUE) > 30L
    val showSenderName = item.isFromCommonSender(nextMessage).not()
    val senderAvatar = senderPersona.map { it?.avatar }
    val content = item.content
    /**
     * A photo counts as an image only when the text is null or blank, so a captioned photo leaves
     * hasImage false.
     */
    val hasImage = item.content.isNullOrBlank() && (item.medias.any { it is PhotoMedia } || item.tempImage != null)
    private val photoMedia = item.medias.asSequence().filterIsInstance<PhotoMedia>().firstOrNull()
    /**
     * A pending local tempImage takes precedence over the first uploaded photo.
     */
    val image = item.tempImage?.let(::LocalImage) ?: photoMedia?.media
    val links = item.medias.asSequence().filterIsInstance<LinkMedia>().map { it.media }.toList()
    private val linkMedia = item.medias.asSequence().filterIsInstance<LinkMedia>().firstOrNull()
    val hasLink = linkMedia?.media?.target.isSecureUrl()
    val linkPreview = if (hasLink) linkMedia?.media?.target.normalizeUrl().let(::fromString) else null
    val videoInChannel: LiveData<Boolean> =
        if (hasLink && linkMedia != null) videoRepository.isInChannel(linkMedia) else LiveDataFactory.create(false)
    val linkTitle = if (hasLink) linkMedia?.media?.title else null
    val isPhotoLink =
        linkMedia?.media?.description == null && linkMedia?.media?.title == null && linkMedia?.media?.photo != null
    val linkPhoto = if (isPhotoLink) linkMedia?.media?.photo else null
    /**
     * A card is built only when the link is neither secure nor photo-only.
     */
    val linkCard = when {
        hasLink || isPhotoLink -> null
        else -> linkMedia?.media?.let { LinkPreview(it, actionListener) }
    }
    /**
     * Any image suppresses the attachment area, even if link media exists.
     */
    val showAttachment = !hasImage && (hasLink || isPhotoLink || linkCard != null)

    fun openPhotoMedia() {
        // Clicks are ignored while imageLoading is true; a null value counts as not loading.
        if (imageLoading.value != true) photoMedia?.media?.let(actionListener::openPhoto)
    }

    fun openLinkPhoto() {
        linkMedia?.media?.photo?.let(actionListener::openPhoto)
    }

    fun openLink() {
        linkMedia?.media?.target.normalizeUrl()?.let(actionListener::openLink)
    }

    /**
     * Unlike openPhotoMedia, this ignores imageLoading and returns whether an image was handed to
     * the listener.
     */
    fun openImage(): Boolean {
        val image = item.tempImage?.let(::LocalImage) ?: item.medias.asSequence().filterIsInstance<PhotoMedia>().firstOrNull()?.media
        return if (image != null) {
            actionListener.openImage(image)
            true
        } else {
            false
        }
    }

    fun toggleVideoInChannel() {
        if (hasLink && linkMedia != null) {
            // A null LiveData value is treated as not in the channel, so the item is added.
            val rx = if (videoInChannel.value == true) videoRepository.removeFromChannel(linkMedia.id)
            else videoRepository.addToChannel(linkMedia.id)
            rx.subscribeOn(IoScheduler.get()).subscribe().addTo(disposables)
        }
    }

    fun openUri(uri: Uri) {
        actionListener.openUri(uri)
    }

    companion object
}
