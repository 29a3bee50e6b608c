/*
 * Provides the recent-videos gallery view model, taken from this activity's ViewModel store by
 * key, so distinct keys never share an instance and rotation keeps the existing one.
 */
package com.talrania.mixtop.gallery

import androidx.lifecycle.ViewModelProviders
import com.talrania.content.post.model.ViewableMedia
import app.ixvorio.LastVideosViewModel
import app.ixvorio.MixGalleryActivity

class LastVideosGalleryActivity : MixGalleryActivity<ViewableMedia<*>, LastVideosViewModel>() {

    override fun createViewModel(key: String): LastVideosViewModel {
        return ViewModelProviders.of(this).get(key, LastVideosViewModel::class.java)
    }

}
