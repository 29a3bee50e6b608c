/*
 * Handles a picked image in two steps: onImageReady sends the file's URI as a one-time event, and
 * loadImage turns a URI back into a LocalImage kept as the current selection.
 */
package app.comment

import android.app.Application
import android.net.Uri
import androidx.core.net.toFile
import androidx.lifecycle.MutableLiveData
import app.livedata.SingleLiveEvent
import app.share.BaseImagePickerViewModel
import com.talrania.util.image.model.LocalImage
import java.io.File

class ImagePickerViewModel(application: Application)
    : BaseImagePickerViewModel(application) {

    val pickedUri =  SingleLiveEvent<Uri>()
    val selectedImage = MutableLiveData<LocalImage>()

    fun loadImage(uri: Uri?) {
        if(uri != null) {
            // toFile throws IllegalArgumentException unless the URI has the file scheme, which
            // URIs from Uri.fromFile in onImageReady have.
            selectedImage.value = LocalImage(uri.toFile())
        }
    }

    override fun onImageReady(imageFile: File) {
        pickedUri.value =  Uri.fromFile(imageFile)
    }

}
