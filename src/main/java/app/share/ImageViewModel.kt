/*
 * Shares images and saves them to the device, reporting to the screen through one-time live
 * events. Sharing turns an image into a local file, turns that into a share Uri, and emits the Uri
 * on the main thread. Downloading needs storage permission. Without it, the image is held and a
 * permission request is emitted, and handlePermissionResult retries the download once the grant
 * arrives. Rx work runs on the io scheduler and is added to disposables, and failures are only
 * logged.
 */
package app.share

import io.reactivex.schedulers.Schedulers
import android.Manifest
import android.app.Application
import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.util.Log
import app.ads2.AdListViewModel
import com.bumptech.glide.Glide
import com.talrania.persona.model.Persona
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.LocalImage
import com.talrania.util.image.model.Photo
import downloads.DownloadManagerProvider
import app.ext.allPermissionsGranted
import app.ext.detectMimeType
import app.ext.extensionFromFile
import app.util2.copyFile
import app.util2.getShareUri
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import java.io.File
import java.util.UUID
import app.livedata.SingleLiveEvent
import app.livedata.appContext
import app.rx.fromFuture2
import app.rx.transformMaybe
import pub.devrel.easypermissions.EasyPermissions

abstract class ImageViewModel<T : Any>(application: Application) : AdListViewModel<T>(application) {
    override val interval: Int
        get() = defaultRequestCode

    protected open val requiredPermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val defaultRequestCode = -1
    /**
     * Each of these SingleLiveEvents carries an event for the hosting screen to act on.
     */
    val permissionRequests = SingleLiveEvent<Array<String>>()
    val personaSelections = SingleLiveEvent<Pair<Image, Persona?>>()
    val shareUris = SingleLiveEvent<Uri>()
    /**
     * Holds only the most recent image waiting for permission, so a second request made before the
     * result arrives replaces the first.
     */
    private var pendingImage: Image? = null
    private var hasStoragePermission = false

    fun doShareImage(image: Image) {
        // A Photo is fetched through Glide into a local file, and a LocalImage uses its own file.
        // Any other Image gives an empty Maybe, so nothing is shared.
        val fileMaybe = when (image) {
            is Photo -> Glide.with(appContext).download(image.path).submit().fromFuture2()
            is LocalImage -> Maybe.just(image.file)
            else -> Maybe.empty()
        }
        // The result is observed on the main thread because setValue must be called there. The
        // subscription is added to disposables.
        val disposable = fileMaybe.transformMaybe { appContext.getShareUri(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(shareUris::setValue, { Log.w("ImageViewModel", "Could not share image", it) })
        disposable.addTo(disposables)
    }

    fun downloadImage(image: Image) {
        when {
            // Permission is checked on every call unless the flag is already set, so a grant made
            // outside this class is also noticed.
            hasStoragePermission || EasyPermissions.hasPermissions(appContext, *requiredPermissions) -> when (image) {
                is LocalImage -> {
                    // The copy gets a unique name such as image_<uuid>.jpg for a jpg source. It
                    // goes into the app's external Downloads folder, and once copied and typed it
                    // is added to DownloadManager as a completed, visible download.
                    val disposable = image.file.extensionFromFile().map { extension -> "image_${UUID.randomUUID()}.$extension" }.transformMaybe { name ->
                        val outDir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.run {
                            if (exists() || mkdirs()) {
                                this
                            } else {
                                null
                            }
                        } ?: appContext.filesDir
                        outDir?.let { File(it, name) }
                    }.flatMap { out ->
                        Completable.fromAction { image.file.copyFile(out) }
                            .toSingleDefault(out)
                            .toMaybe()
                    }.flatMap { file -> file.detectMimeType().map { mimeType -> file to mimeType } }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ (file, mime) ->
                            DownloadManagerProvider.getManager(appContext)
                                .addCompletedDownload("Image", file.name, true, mime, file.path, file.length(), true)
                        }, { Log.w("ImageViewModel", "Could not copy image", it) })
                    disposable.addTo(disposables)
                }
                is Photo -> image.path?.let(Uri::parse)?.let { uri ->
                    val request = DownloadManager.Request(uri)
                        .setVisibleInDownloadsUi(true)
                        .setTitle(uri.lastPathSegment)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION)
                        .also {
                            try {
                                // Saves to the public Downloads folder under the Uri's last path
                                // segment. If that throws IllegalStateException, the request keeps
                                // its default destination.
                                it.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.lastPathSegment)
                            } catch (e: IllegalStateException) {
                                // Keep the default download location when the public directory can't be used.
                            }
                        }
                        .also(DownloadManager.Request::allowScanningByMediaScanner)
                    DownloadManagerProvider.getManager(appContext).enqueue(request)
                }
                else -> Unit
            }
            else -> {
                // Stores the image for handlePermissionResult to replay, then asks the screen to
                // request the permissions.
                pendingImage = image
                permissionRequests.value = requiredPermissions
            }
        }
    }

    open fun handlePermissionResult(permissions: Array<out String>, grantResults: IntArray): Boolean {
        // Granted is true only when every required permission is granted among the results passed
        // in. The pending image is then downloaded and cleared.
        val granted = allPermissionsGranted(arrayOf(*permissions), grantResults, *requiredPermissions)
        if (granted) {
            pendingImage?.let {
                downloadImage(it)
                pendingImage = null
            }
        }
        return granted
    }

    fun selectPersona(image: Image?, persona: Persona?): Boolean {
        // Emits the pair for the screen to open ShareImageDialog; a null image emits nothing and
        // returns false.
        return if (image != null) {
            personaSelections.value = image to persona
            true
        } else {
            false
        }
    }
}
