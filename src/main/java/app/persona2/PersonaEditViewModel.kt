/*
 * Base view model for a persona edit screen. It gives a profile header its cover, avatar, premium
 * and busy state, and it drives image picking. refresh and onEditCover set outputName to "cover"
 * and "picture" before calling selectPicture from BaseImagePickerViewModel. When the picked file
 * is ready, onImageReady emits it once as a file Uri through imageUriEvent. setPersona copies the
 * avatar and id, then calls start on the base class.
 */
package app.persona2

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.LiveDataFactory
import app.livedata.SingleLiveEvent
import app.share.BaseImagePickerViewModel
import com.talrania.persona.model.Persona
import com.talrania.util.image.model.Image
import java.io.File

abstract class PersonaEditViewModel<T : Persona>(application: Application) : BaseImagePickerViewModel(application), ProfileHeaderModel {

    private val cover: MutableLiveData<Image> = MutableLiveData()
    private val avatar: MutableLiveData<Image> = MutableLiveData()
    private val premium: MutableLiveData<Boolean> = MutableLiveData()
    private val finishEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    private val imageUriEvent: SingleLiveEvent<Uri> = SingleLiveEvent()
    /**
     * Public and mutable; getBusy hands it to the header as the busy state.
     */
    val pickingImage: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Starts at 0, not null, so getPersonaId returns 0 until setPersona gets a non-null persona.
     */
    private var personaId: Int? = 0

    override fun refresh() {
        outputName = "cover"
        selectPicture()
    }

    override fun getCover() = cover

    override fun getAvatar() = avatar

    override fun isPremium() = premium

    override fun getBusy(): LiveData<Boolean> = pickingImage

    /** An edit screen changes the pictures; a profile screen says when its user may. */
    override fun isEditable(): LiveData<Boolean> = LiveDataFactory.create(true)

    fun getPersonaId() = personaId

    /**
     * A null persona keeps the previous avatar and id, but the view model still counts as started.
     */
    open fun setPersona(persona: T?) {
        persona?.let { user ->
            getAvatar().value = user.avatar
            personaId = user.id
        }
        super.start()
    }

    override fun onEditCover() {
        outputName = "picture"
        selectPicture();
    }

    fun getImageUriEvent(): SingleLiveEvent<Uri> = imageUriEvent

    fun getFinishEvent(): SingleLiveEvent<Unit> = finishEvent

    override fun onImageReady(imageFile: File) {
        val uri = Uri.fromFile(imageFile)
        imageUriEvent.setValue(uri)
    }

}
