/*
 * Backs an image detail screen: setImage fills observable fields for the image, title and link or
 * video flags, and builds a PostViewModel for the attached post. Post callbacks from
 * PostActionListener come back here and are mostly forwarded to the screen as SingleLiveEvents.
 * Sharing resolves the image to a file and emits a share Uri. Downloading needs the storage
 * permission; without it the image waits in pendingImage until onRequestPermissionsResult reports
 * a grant.
 */
package app.imagedetail

import android.Manifest
import android.app.Application
import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.api.ApiClient
import app.api.ApiService
import app.ext.allPermissionsGranted
import app.ext.detectMimeType
import app.ext.extensionFromFile
import app.livedata.SingleLiveEvent
import app.livedata.appContext
import app.livedata.trigger
import pub.devrel.easypermissions.EasyPermissions
import app.post.ui.PostActionListener
import app.post.ui.PostViewModel
import app.rx.BaseViewModel
import app.rx.fromFuture2
import app.rx.transformMaybe
import downloads.DownloadManagerProvider
import app.util2.copyFile
import app.util2.getShareUri
import com.bumptech.glide.Glide
import com.talrania.content.post.model.ImageWithPost
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.Message
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.ViewableMedia
import com.talrania.content.post.model.VideoMedia
import com.talrania.persona.model.Persona
import com.talrania.user.model.User
import com.talrania.util.image.model.DistantImage
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.LocalImage
import com.talrania.util.image.model.Photo
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID

open class ImageViewModel(application: Application) : BaseViewModel(application), PostActionListener {
    private val downloadManager = DownloadManagerProvider.getManager(application)
    private var post: Post? = null
    open var currentMedia: ViewableMedia<*>? = null
    private var imageWithPost: ImageWithPost? = null
    lateinit var postViewModel: PostViewModel
    /**
     * Once a grant is seen in onRequestPermissionsResult, downloadImage stops checking the system
     * permission.
     */
    private var permissionGranted: Boolean = false
    // Image waiting for the storage permission before it can be downloaded
    private var pendingImage: Image? = null

    val hasPost = ObservableBoolean()
    val imageField = ObservableField<Image>()
    val permissionEvent = SingleLiveEvent<Unit>()
    val refreshEvent = SingleLiveEvent<Unit>()
    val postEvent = SingleLiveEvent<Post>()
    val uriPostEvent = SingleLiveEvent<Pair<Uri, Post>>()
    val imageWithPostEvent = SingleLiveEvent<ImageWithPost>()
    val uriEvent = SingleLiveEvent<Uri>()
    val personaEvent = SingleLiveEvent<Persona>()
    val reloadEvent = SingleLiveEvent<Unit>()
    val titleEvent = SingleLiveEvent<String>()
    open val title = ObservableField<String>()
    var isLink = ObservableBoolean()
    var isVideo = ObservableBoolean()

    override fun onTabSelected(position: Int) {}

    override fun onPostOpened(post: Post) {
        super.onPostOpened(post)
    }

    fun requestRefresh() {
        refreshEvent.trigger()
    }

    /**
     * On denial pendingImage is kept, so a later grant still downloads it; on a grant the waiting
     * image is downloaded once and then cleared.
     */
    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        if (allPermissionsGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            this.permissionGranted = true
            with(pendingImage) {
                if (this != null) {
                    downloadImage(this)
                }
            }
            pendingImage = null
        }
    }

    /**
     * Emits null before the first setImage; the true result is also what onMessageImageLongClicked
     * returns.
     */
    fun publishImage(): Boolean {
        imageWithPostEvent.value = this.imageWithPost
        return true
    }

    fun setImage(imageWithPost: ImageWithPost, disablePost: Boolean) {
        this.post = imageWithPost.post
        hasPost.set(this.post != null)
        // Without a post, a Post(-1) placeholder is passed, so PostViewModel is never built
        // without a post.
        val postClone = this.post?.copy() ?: Post(-1)
        // postViewModel is lateinit, so reading it before the first setImage throws.
        this.postViewModel = PostViewModel(
                appContext,
                postClone,
                0,
                this,
                allowMedia = false,
                showFooter = false,
                showActions = false
        )
        val isVideo = imageWithPost is VideoMedia
        // A video shows its media thumbnail as a DistantImage, a Photo is rewrapped as a
        // DistantImage of its path, and any other image is used unchanged; a null image leaves
        // imageField empty.
        val img = if (isVideo) DistantImage((imageWithPost as VideoMedia).media?.thumbnail)
        else imageWithPost.image?.let { image: Image ->
            (image as? Photo)?.let {
                DistantImage(it.path)
            } ?: image
        }
        this.imageField.set(img)
        this.imageWithPost = imageWithPost
        val isLink = imageWithPost is LinkMedia
        // currentMedia and title change only for links and videos; for a plain image they keep the
        // values from an earlier setImage call.
        if (isLink) {
            this.currentMedia = imageWithPost as ViewableMedia<*>
            this.title.set((imageWithPost as LinkMedia).media?.title)
        } else if (isVideo) {
            this.currentMedia = imageWithPost as ViewableMedia<*>
            this.title.set(null)
        }
        this.isLink.set(isLink)
        this.isVideo.set(isVideo)
    }

    override fun onItemClicked(position: Int) {
        super.onItemClicked(position)
    }

    /**
     * The uri and post travel together so the screen can share the media with its post.
     */
    override fun onMediaShared(uri: Uri, post: Post) {
        uriPostEvent.value = Pair(uri, post)
    }

    override fun onPersonaClicked(persona: Persona) {
        this.personaEvent.value = persona
    }

    override fun onVideoIdClicked(tag: String) {
        super.onVideoIdClicked(tag)
    }

    override fun onUriClicked(uri: Uri) {
        super.onUriClicked(uri)
    }

    override fun shareUserWith(user: User, persona: Persona) {
        super.shareUserWith(user, persona)
    }

    override fun onVideoMediaClicked(media: VideoMedia) {
        super.onVideoMediaClicked(media)
    }

    override fun onCountChanged(count: Int) {}

    override fun onRetry(position: Int) {}

    override fun onMessageActionClicked(item: Message, id: Int) {
        super.onMessageActionClicked(item, id)
    }

    fun deletePost() {
        // Sends reportPost for the current post id on the io scheduler; with no post nothing is
        // sent, success is ignored and errors are only printed.
        val postId = post?.id
        postId?.run {
            ApiClient.getInstance(this@ImageViewModel.appContext).apiService
                    .reportPost(this)
                    .subscribeOn(Schedulers.io())
                    .subscribe({}, { it.printStackTrace() })
        }
    }

    override fun onUserClicked(user: User) {
        super.onUserClicked(user)
    }

    fun doShareImage(image: Image) {
        // A Photo is downloaded through Glide and a LocalImage uses its own file; any other type
        // gives an empty Maybe, so uriEvent never fires.
        val maybe: Maybe<File> = when (image) {
            is Photo -> Glide.with(appContext)
                    .download(image.path)
                    .submit().fromFuture2()
            is LocalImage -> Maybe.just(image.file)
            else -> Maybe.empty()
        }
        // The share Uri is built off the main thread and delivered to uriEvent on it.
        val subscribe = maybe.transformMaybe { file ->
            appContext.getShareUri(file)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            uriEvent.value = it
        }, { it.printStackTrace() })
        subscribe.addTo(disposables)
    }

    override fun onMessageImageLongClicked(image: Image, message: Message) = publishImage()

    /**
     * Every error code triggers the same reload; the value itself is not inspected.
     */
    override fun onErrorCode(error: Int) {
        reloadEvent.trigger()
    }

    fun downloadImage(image: Image) {
        // A call made before the user answers replaces any image already waiting.
        if (!this.permissionGranted && !EasyPermissions.hasPermissions(appContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pendingImage = image
            permissionEvent.trigger()
            return
        }

        // Only a Photo yields a remote Uri; for any other image uri stays null, so the enqueue
        // below is skipped.
        val uri: Uri? = (image as? Photo)?.let {
            return@let it.path?.let { Uri.parse(it) }
        }
        (image as? LocalImage)?.let { localImage ->
            val subscribe: Disposable = localImage.file.extensionFromFile()
                    .map { extension -> "image_${UUID.randomUUID()}.$extension" }
                    .transformMaybe { name ->
                        appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { File(it, name) }
                    }.flatMap { out ->
                        Completable.fromAction {
                            // The chain before this builds a name like image_<uuid>.jpg inside the
                            // app's external Downloads folder, and a missing folder ends it empty.
                            // After the copy, the file's mime type is detected and the file is
                            // registered with addCompletedDownload, scannable and with a
                            // notification.
                            localImage.file.copyFile(out)
                        }.toSingleDefault(out).toMaybe()
                    }
                    .flatMap { file -> file.detectMimeType().map { mimeType -> file to mimeType } }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ (file, mimeType) ->
                        downloadManager.addCompletedDownload("Image", file.name, true, mimeType, file.path, file.length(), true)
                    }, { it.printStackTrace() })
            subscribe.addTo(disposables)
        }

        // A uri whose path is /img/x.jpg is saved as Downloads/img/x.jpg, as long as
        // downloadsSubPath accepts it.
        val subPath = uri?.path?.let { downloadsSubPath(it) }
        if (uri != null && subPath != null) {
            downloadManager.enqueue(DownloadManager.Request(uri).setVisibleInDownloadsUi(true)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, subPath)
                    .apply { allowScanningByMediaScanner() })
        }
    }

    /**
     * Canonical paths resolve ".." parts, so /img/x.jpg is kept, while /../x.jpg lands outside
     * Downloads and returns null. An empty path resolves to the folder itself and is rejected,
     * because the check requires a trailing separator.
     */
    private fun downloadsSubPath(path: String): String? {
        val base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).canonicalFile
        val target = File(base, path).canonicalFile
        return if (target.path.startsWith(base.path + File.separator)) path else null
    }

    override fun onPositionChanged(position: Int) {}

    override fun onPostClicked(post: Post) {
        postEvent.value = post
    }

    /**
     * Updates are handled exactly like clicks, emitting the post on postEvent.
     */
    override fun onPostUpdated(post: Post) = onPostClicked(post)
}
