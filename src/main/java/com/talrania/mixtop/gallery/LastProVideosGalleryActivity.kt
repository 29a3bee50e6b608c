/*
 * Gives the gallery base class a pro-video view model, keyed by string, so two requests with the
 * same key get one shared instance for as long as this activity's ViewModel store keeps it.
 */
package com.talrania.mixtop.gallery

import androidx.lifecycle.ViewModelProviders
import com.talrania.content.post.model.ViewableMedia
import app.ixvorio.LastProVideosViewModel
import app.ixvorio.MixGalleryActivity

class LastProVideosGalleryActivity : MixGalleryActivity<ViewableMedia<*>, LastProVideosViewModel>() {

    override fun createViewModel(key: String): LastProVideosViewModel {
        return ViewModelProviders.of(this).get(key, LastProVideosViewModel::class.java)
    }
}
