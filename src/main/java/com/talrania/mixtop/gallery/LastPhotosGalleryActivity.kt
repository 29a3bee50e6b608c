/*
 * Supplies the photo gallery's view model from this activity's ViewModel store under the caller's
 * key, so each key gets its own instance that survives configuration changes.
 */
package com.talrania.mixtop.gallery

import androidx.lifecycle.ViewModelProviders
import com.talrania.content.post.model.PhotoMedia
import app.ixvorio.LastPhotosViewModel
import app.ixvorio.MixGalleryActivity

class LastPhotosGalleryActivity : MixGalleryActivity<PhotoMedia, LastPhotosViewModel>() {

    override fun createViewModel(key: String): LastPhotosViewModel {
        return ViewModelProviders.of(this).get(key, LastPhotosViewModel::class.java)
    }

}
