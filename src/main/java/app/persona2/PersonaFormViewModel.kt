package app.persona2

import android.app.Application
import android.net.Uri
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.SingleLiveEvent
import app.share.BaseImagePickerViewModel
import com.talrania.persona.model.Persona
import com.talrania.util.image.model.Image
import java.io.File

/**
 * Base of the persona create/edit form: the avatar and cover slots, the image picking flow
 * (permission, source, activity request, picked file to crop) and the loading state of the bound
 * persona.
 */
abstract class PersonaFormViewModel<T : Persona>(application: Application) : BaseImagePickerViewModel(application) {

    val avatar: MutableLiveData<Image> = MutableLiveData()
    val cover: MutableLiveData<Image> = MutableLiveData()

    val errorEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    /**
     * A picked and compressed file, to be cropped by the screen; the crop comes back for the slot
     * named by outputName.
     */
    val pickedUri: SingleLiveEvent<Uri> = SingleLiveEvent()

    val pickingImage: MutableLiveData<Boolean> = MutableLiveData()

    private val loading = ObservableBoolean()

    var isPersonaLoaded = false
        private set

    abstract fun bindPersona(persona: T?)

    abstract fun getCreating(): ObservableBoolean

    abstract val liveDataNegation: LiveData<Boolean>

    open fun onStop() {}

    fun getLoading(): ObservableBoolean = loading

    fun setLoading(loading: Boolean) {
        this.loading.set(loading)
    }

    /**
     * Called once the bound persona (if any) has been applied to the form; the loading flag stays as
     * the subclass set it.
     */
    open fun onLoaded() {
        isPersonaLoaded = true
    }

    /**
     * Picks the avatar ("picture" slot).
     */
    fun onEditCover() {
        pickInto("picture")
    }

    /**
     * Picks the cover ("cover" slot).
     */
    fun refresh() {
        pickInto("cover")
    }

    private fun pickInto(slot: String) {
        outputName = slot
        pickingImage.value = true
        selectPicture()
    }

    override fun onImageReady(file: File) {
        pickedUri.value = Uri.fromFile(file)
    }
}
