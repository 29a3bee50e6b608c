package app.chat

import android.app.Application
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ApiClient
import app.cache2.ContentRepository
import app.cache2.FeedRequest
import app.image.ImageUtil
import app.livedata.SingleLiveEvent
import app.livedata.fire
import app.livedata.map
import app.share.BaseImagePickerViewModel
import app.share.ImageViewModel
import app.user.UserManager
import com.talrania.api.model.IdRequest
import com.talrania.content.post.model.Media
import com.talrania.content.post.model.PhotoMedia
import com.talrania.messages.model.Message
import com.talrania.messages.model.Thread
import com.talrania.user.model.User
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.LocalImage
import com.talrania.util.image.model.Photo
import compose.ContentStateListener
import compose.PostComposeViewModel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The conversation screen (ThreadActivity): the messages of one discussion, newest first in a reversed list,
 * and the composer that sends a text or one photo. A conversation starts from a thread, a thread id or a
 * recipient (the direct discussion with that user, created by the first message sent).
 */
class ChatViewModel(application: Application) : ImageViewModel<Message>(application),
    MessageActionListener, ContentStateListener {

    private val api = ApiClient.getInstance(application).apiService
    private val storeManager = ContentRepository.getInstance(application)
    private val userManager = UserManager.getInstance(application)

    private var loader: MessageListLoader? = null
    private val thread = MutableLiveData<Thread?>()
    private var recipient: User? = null

    private val pendingImage = MutableLiveData<Image?>()
    private val sending = MutableLiveData(false)

    val newMessageEvent = SingleLiveEvent<Message>()
    val sendErrorEvent = SingleLiveEvent<Unit>()
    /** The discussion no longer exists: the screen closes. */
    val refreshEvent = SingleLiveEvent<Unit>()
    val videoEvent = SingleLiveEvent<String>()
    val uriEvent = SingleLiveEvent<Uri>()
    val imageEvent = SingleLiveEvent<Image>()
    /** A photo is asked for while one is already pending: a message carries one photo. */
    val pickPhotoEvent = SingleLiveEvent<Unit>()

    val photoPicker = PhotoPicker(application)
    val pager = PostComposeViewModel(application, PostComposeViewModel.MODE_MESSAGE, this,
        pendingImage.map { it != null })

    /** The other member of the discussion (or the recipient before it exists). */
    private val otherMember: LiveData<User?> = thread.map { t ->
        val me = userManager.getCurrentUserLiveData().value?.id
        t?.members?.firstOrNull { it.id != me } ?: recipient
    }
    val avatarLive: LiveData<Photo?> = otherMember.map { it?.avatar }
    val nameLive: LiveData<String?> = otherMember.map { it?.name }
    val pendingImageLive: LiveData<Image?> get() = pendingImage
    val sendingState: LiveData<Boolean> get() = sending
    /** True while the discussion of a recipient is looked up. */
    val selectedState = ObservableBoolean()

    private val currentThreadId: Int get() = thread.value?.id ?: -1

    fun startWithThread(thread: Thread) {
        this.thread.value = thread
        loader = MessageListLoader(getApplication(), thread.id)
        onStart()
    }

    fun startWithThreadId(threadId: Int) {
        selectedState.set(true)
        api.getDiscussion(threadId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { selectedState.set(false) }
            .subscribe({ startWithThread(it) }, { refreshEvent.fire() })
            .addTo(disposables)
    }

    /** The direct discussion with [recipient] when there is one; else the first message creates it. */
    fun startWithRecipient(recipient: User) {
        this.recipient = recipient
        thread.value = null
        selectedState.set(true)
        storeManager.autoThread.fetch(IdRequest(recipient.id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { selectedState.set(false) }
            .subscribe({ startWithThread(it) }, { it.printStackTrace() })
            .addTo(disposables)
    }

    override fun loadPage(refresh: Boolean): Single<List<Message>> =
        loader?.loadPage(refresh) ?: Single.just(emptyList())

    override fun hasMore(): Boolean = loader?.hasMore() ?: false

    override fun canLoadMore(): Boolean = loader?.canLoadMore() ?: false

    fun createItemViewModel(item: Message, position: Int): MessageItem {
        // The list is newest first: the message sent after this one sits just before it.
        val index = innerData.indexOf(item)
        val nextMessage = if (index > 0) innerData[index - 1] else null
        return MessageItem(getApplication(), item, position, thread.value?.members ?: emptyList(),
            nextMessage, sendingState, this)
    }

    /** A message was pushed: the discussion it belongs to reloads when it is this one. */
    fun loadMessagesAfter(threadId: Int, messageId: Int) {
        if (threadId != -1 && threadId == currentThreadId) {
            storeManager.invalidateStoreInfos(FeedRequest("messages", threadId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { reload2() }
                .addTo(disposables)
        }
    }

    /** The discussion list reloads its stored page when it shows again (its last message and read state). */
    fun refreshThread() {
        storeManager.invalidateStoreInfos(FeedRequest("threads"))
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
    }

    fun setPendingImage(image: Image) {
        pendingImage.value = image
    }

    fun clearPendingImage() {
        pendingImage.value = null
    }

    /** The composer's photo action in message mode. */
    override fun showComposer() = pickPhoto()

    fun pickPhoto() {
        if (pendingImage.value != null) pickPhotoEvent.fire() else photoPicker.selectPicture()
    }

    override fun sendMessage(text: String?): Completable {
        val me = userManager.getCurrentUserLiveData().value?.id ?: -1
        val image = pendingImage.value
        val medias: Single<List<Media<*>>> = when (image) {
            is LocalImage -> photoPicker.prepareImage(api, image, null).map { listOf(PhotoMedia(media = it)) }
            is Photo -> Single.just(listOf(PhotoMedia(media = image)))
            else -> Single.just(emptyList())
        }
        val threadId = currentThreadId
        val target = recipient
        return medias
            .map { Message(senderId = me, content = text, medias = it) }
            .flatMap { message ->
                if (threadId != -1) api.sendMessage(threadId, message)
                else api.sendAutoMessage(target!!.id, message)
            }
            .flatMap { sent ->
                storeManager.invalidateStoreInfos(FeedRequest("messages", sent.id), FeedRequest("threads"))
                    .toSingleDefault(sent)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { sending.postValue(true) }
            .doFinally { sending.value = false }
            .doOnSuccess { sent ->
                pendingImage.value = null
                if (sent.id != threadId) startWithThread(sent)
                newMessageEvent.value = sent.lastMessage ?: Message(senderId = me, content = text)
            }
            .doOnError { sendErrorEvent.fire() }
            .ignoreElement()
    }

    override fun openPhoto(image: Image) {
        imageEvent.value = image
    }

    override fun openImage(image: Image) {
        imageEvent.value = image
    }

    override fun openLink(url: String) {
        videoEvent.value = url
    }

    override fun openUri(uri: Uri) {
        uriEvent.value = uri
    }

    /**
     * The photo of a message: the source chosen (camera or gallery), then the crop screen, then the cropped
     * file, compressed, is the pending image.
     */
    inner class PhotoPicker(application: Application) : BaseImagePickerViewModel(application) {
        val askPermissionEvent get() = permissionRequests
        val showCameraOptionsEvent get() = imageSourceRequests
        val startActivityForResultEvent get() = activityResults
        val cropImageEvent = SingleLiveEvent<Uri>()
        val croppedImageEvent = SingleLiveEvent<Image>()

        override fun onImageReady(file: File) {
            cropImageEvent.value = Uri.fromFile(file)
        }

        fun onImageSourceSelected(source: ImageUtil.ImageSource) = pickImage(source)

        fun onRequestPermissionsResult(permissions: Array<out String>, grantResults: IntArray) =
            onPermissionResult(permissions, grantResults)

        fun onImageCropped(uri: Uri?) {
            if (uri == null) return
            Maybe.fromCallable<File> { ImageUtil.resolveAndCompressImage(getApplication(), uri, compressionOptions()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ croppedImageEvent.value = LocalImage(it) }, { it.printStackTrace() })
                .addTo(this@ChatViewModel.disposables)
        }
    }
}
