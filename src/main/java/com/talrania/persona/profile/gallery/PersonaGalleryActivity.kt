/*
 * Feeds a gallery view model with a persona id, start index and cached images named by a token in
 * the launching intent.
 */
package com.talrania.persona.profile.gallery

import androidx.lifecycle.ViewModelProviders
import app.imagedetail.GalleryActivity
import app.imagedetail.ImageListCache
import com.talrania.content.post.model.ViewableMedia
import persona.gallery.PersonaGalleryViewModel

class PersonaGalleryActivity : GalleryActivity<PersonaGalleryViewModel>() {
    override fun onBindViewModel(viewModel: PersonaGalleryViewModel, page: Int, currentIndex: Int) {
        val personaId = intent.getIntExtra("personaId", 0)
        val index = intent.getIntExtra("index", 0)
        val token = intent.getStringExtra("storeToken")
        // Without a token the gallery starts with an empty image list instead of failing.
        val images = token?.let { ImageListCache.takeImages<ViewableMedia<*>>(it) } ?: emptyList()
        viewModel.initGallery(personaId, index, images, currentIndex)
    }

    override fun createViewModel(key: String): PersonaGalleryViewModel {
        // Keyed lookup, so each key gets its own view model instance.
        return ViewModelProviders.of(this).get(key, PersonaGalleryViewModel::class.java)
    }
}
