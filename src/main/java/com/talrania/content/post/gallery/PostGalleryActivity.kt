/*
 * Gallery screen for the media of the Post passed in the "post" extra, with tracking turned off.
 */
package com.talrania.content.post.gallery

import androidx.lifecycle.ViewModelProviders
import com.talrania.content.post.model.Post
import post.gallery.PostGalleryViewModel
import app.imagedetail.GalleryActivity

class PostGalleryActivity : GalleryActivity<PostGalleryViewModel>() {

    /**
     * Fetching by key gives each gallery page its own view model instance.
     */
    override fun createViewModel(key: String): PostGalleryViewModel =
        ViewModelProviders.of(this).get(key, PostGalleryViewModel::class.java)

    override fun onBindViewModel(viewModel: PostGalleryViewModel, position: Int, totalCount: Int) {
        with(viewModel) {
            // Without a "post" extra, nothing is loaded for this page.
            intent.getParcelableExtra<Post>("post")?.let {
                loadPostMedias(it, position)
            }
        }
    }

    override val isTrackingEnabled: Boolean
        get() = false
}
