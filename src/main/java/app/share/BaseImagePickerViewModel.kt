/*
 * Lets a screen pick images from the camera or a document picker, compresses each one, and hands
 * the resulting files to a subclass through onImageReady. selectPicture first checks the
 * permissions in the companion list. If any are missing it asks the UI through permissionRequests,
 * and onPermissionResult resumes it once they are granted. It then either asks the UI to choose a
 * source or launches the only available source directly. Launching posts a request code with an
 * intent on activityResults, and the UI must pass that code and the result back to
 * onActivityResult, which turns them into URIs. The camera path keeps its output URI in
 * cameraImageUri between launch and result. Separately, prepareImage uploads a local file as
 * base64.
 */
package app.share

import android.Manifest
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.os.bundleOf
import app.api.ApiService as TalraniaService
import app.ext.allPermissionsGranted
import app.ext.isAndroid11To12
import app.ext.isAndroid13OrLater
import app.image.ImageUtil
import app.livedata.LiveEvent
import app.livedata.getAppContext
import app.livedata.requestEvent
import logging.logd
import pub.devrel.easypermissions.EasyPermissions as PermissionChecker
import app.rx.BaseViewModel
import app.rx.transformFlowable
import app.util.IntObjectPair
import com.talrania.persona.model.Persona
import com.talrania.util.image.model.LocalImage
import com.talrania.util.image.model.Photo
import com.talrania.util.image.model.SentPhoto
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import okio.buffer
import okio.source
import java.io.File

abstract class BaseImagePickerViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Set only by onPermissionResult after a full grant; once true, selectPicture skips the
     * hasPermissions check.
     */
    private var permissionsChecked = false

    private var allowMultiple = false

    var outputName: String? = null
        protected set

    /**
     * Carries the permission array the UI should request; the grant result must come back through
     * onPermissionResult.
     */
    val permissionRequests = LiveEvent<Array<String>>()

    /**
     * Fired only when both sources are available, so the UI can let the user choose and then call
     * pickImage.
     */
    val imageSourceRequests = LiveEvent<Unit>()

    /**
     * Pairs a request code (1234 camera, 5678 gallery) with the intent to launch; the UI must hand
     * the same code to onActivityResult so extractUris takes the right branch.
     */
    val activityResults = LiveEvent<IntObjectPair<Intent>>()

    /**
     * The output URI taken from the camera intent; the camera result is read from here, not from
     * the result intent.
     */
    private var cameraImageUri: Uri? = null

    /**
     * Any source other than CAMERA goes to the gallery.
     */
    fun pickImage(imageSource: ImageUtil.ImageSource) {
        when (imageSource) {
            ImageUtil.ImageSource.CAMERA -> pickFromCamera()
            else -> pickFromGallery()
        }
    }

    /**
     * data may be null; for code 1234 the URI comes from cameraImageUri, so a null intent still
     * yields the camera photo.
     */
    open fun onActivityResult(requestCode: Int, data: Intent?) {
        logd("====> onActivityResult requestCode=$requestCode data=$data")
        onImagesReceived(data.extractUris(requestCode))
    }

    fun selectPicture() {
        logd("====> selectPicture permissionsChecked=$permissionsChecked")
        // 权限检查
        if (!permissionsChecked) {
            val context = getAppContext(this)
            // A single missing permission stops selection here until onPermissionResult calls back
            // in.
            if (!PermissionChecker.hasPermissions(context, *permissions)) {
                permissionRequests.value = permissions
                return
            }
            logd("====> HAS PERMISSION")
        }
        val imageSources = ImageUtil.getAvailableImageSources(getAppContext(this))
        // Example: sources [CAMERA, GALLERY] fire the chooser event, [CAMERA] opens the camera,
        // and an empty list falls through to the gallery.
        if (imageSources.size == 2) { // supports both camera and gallery
            imageSourceRequests.requestEvent()
        } else {
            // choose the one and only option (either gallery or camera)
            if (!imageSources.isEmpty() && imageSources[0] == ImageUtil.ImageSource.CAMERA) {
                pickFromCamera()
            } else {
                pickFromGallery()
            }
        }
    }

    fun onPermissionResult(permissions: Array<out String>, grantResults: IntArray) {
        logd("====> onPermissionResult permissions=$permissions grantResults=$grantResults")
        // Grants are checked against the full companion list, so if CAMERA is denied the flag
        // stays false and no picker opens.
        if (allPermissionsGranted(arrayOf(*permissions), grantResults, *BaseImagePickerViewModel.permissions)) {
            permissionsChecked = true
            selectPicture()
        } else {
            logd("====> PERMISSION NOT GRANTED")
        }
    }

    protected abstract fun onImageReady(file: File)

    /**
     * allowMultiple is private and starts false, so multi-select is enabled only by overriding
     * this.
     */
    protected open fun allowMultipleSelection(): Boolean = allowMultiple

    /**
     * Options passed to ImageUtil.resolveAndCompressImage; maxFileSize is 8 * 1024 * 1024 =
     * 8388608 bytes.
     */
    protected open fun compressionOptions(): Bundle = bundleOf(
        "compressFormat" to Bitmap.CompressFormat.JPEG.name,
        "maxSize" to 1024,
        "maxFileSize" to 8L * 1024 * 1024 // max 8 MB
    )

    private fun pickFromCamera() {
        logd("====> pickFromCamera")
        val intent = ImageUtil.createCameraIntent(getAppContext(this))
        // If createCameraIntent returns null, cameraImageUri becomes null and no event is posted.
        cameraImageUri = intent?.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
        intent?.let {
            // 1234: camera request code
            activityResults.value = IntObjectPair(1234, it)
        }
    }

    private fun pickFromGallery() {
        // 5678: gallery request code
        activityResults.value = IntObjectPair(5678, makeGalleryIntent())
    }

    /**
     * A single pick arrives in data, a multiple pick in clipData. Example: clipData with 3 items,
     * one lacking a URI, gives 2 URIs. Neither present gives an empty list.
     */
    private fun Intent?.extractUris(requestCode: Int): List<Uri> {
        val result = when (requestCode) {
            1234 -> {
                cameraImageUri?.let { listOf(it) } ?: listOf()
            }
            else -> {
                if (this?.data != null) {
                    listOf(this.data!!)
                } else {
                    this?.clipData?.let {
                        (0 until it.itemCount)
                            .asSequence()
                            .map { i -> it.getItemAt(i).uri }
                            .filterNotNull()
                            .toList()
                    } ?: listOf()
                }
            }
        }
        logd("=====> extractUrisFromResult result=$result")
        return result
    }

    private fun makeGalleryIntent(): Intent {
        logd("====> makeGalleryIntent")
        // Read and persistable grants let the returned document URIs be opened later;
        // EXTRA_ALLOW_MULTIPLE follows allowMultipleSelection.
        return Intent(Intent.ACTION_OPEN_DOCUMENT)
                .addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultipleSelection())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setType("image/*")
    }

    protected fun onImagesReceived(imageUris: List<Uri>) {
        // Each URI is resolved and compressed on the io scheduler; onImageReady then runs on the
        // main thread once per resulting file. The subscription ends with disposables.
        Flowable.fromIterable(imageUris)
                .subscribeOn(Schedulers.io())
                .transformFlowable { ImageUtil.resolveAndCompressImage(getAppContext(this), it, compressionOptions()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Errors are only logged, and onImageReady is not called for them.
                    onImageReady(it)
                }, { error ->
                    logd("====> onImagesReceived error=$error")
                })
                .addTo(disposables)
    }

    /**
     * Nothing runs until the Single is subscribed. The whole file is read into memory on the io
     * scheduler, base64-encoded, wrapped with the publisher, and uploaded. `use` closes the source
     * even if reading fails.
     */
    fun prepareImage(service: TalraniaService, image: LocalImage, publisher: Persona?): Single<Photo> {
        val ret = Single.just(image.file)
            .subscribeOn(Schedulers.io())
            .map { file -> file.source().buffer().use { it.readByteString().base64() } }
            .map { base64Content -> SentPhoto(base64Content, publisher) }
            .flatMap { photo -> service.uploadPhoto(photo) }
        return ret
    }

    companion object {

        /**
         * Evaluated once when the class loads. Android 13+ asks for media permissions, 11–12 for
         * read storage, and older versions also ask for write storage.
         */
        val permissions: Array<String> = if (isAndroid13OrLater()) {
            arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
            )
        } else if (isAndroid11To12()) {
            arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            )
        } else {
            arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }
}
