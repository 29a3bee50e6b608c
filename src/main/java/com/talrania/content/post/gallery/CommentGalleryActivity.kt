/*
 * Gallery screen for the media of the Comment passed in the "comment" extra, with tracking turned
 * off.
 */
package com.talrania.content.post.gallery

import androidx.lifecycle.ViewModelProviders
import com.talrania.content.post.model.Comment
import post.gallery.CommentGalleryViewModel
import app.imagedetail.GalleryActivity

class CommentGalleryActivity : GalleryActivity<CommentGalleryViewModel>() {

    /**
     * Fetching by key gives each gallery page its own view model instance.
     */
    override fun createViewModel(key: String): CommentGalleryViewModel =
        ViewModelProviders.of(this).get(key, CommentGalleryViewModel::class.java)

    override fun onBindViewModel(viewModel: CommentGalleryViewModel, position: Int, totalCount: Int) {
        with(viewModel) {
            // Without a "comment" extra, nothing is loaded for this page.
            intent.getParcelableExtra<Comment>("comment")?.let {
                loadCommentMedias(it, position)
            }
        }
    }

    override val isTrackingEnabled: Boolean
        get() = false
}
