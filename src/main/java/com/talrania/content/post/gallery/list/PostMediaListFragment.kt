/*
 * Loads the photos of the Post passed in the host activity's intent under "post", and opens the
 * post gallery at the tapped item's index.
 */
package com.talrania.content.post.gallery.list

import androidx.lifecycle.ViewModelProviders
import app.media.MediaFragment
import app.media.MediaInfo
import com.talrania.content.post.model.Post
import post.gallery.openPostGalleryFromFragment
import post.media.PostMediaViewModel

class PostMediaListFragment: MediaFragment<PostMediaViewModel>() {

    override fun createViewModel(): PostMediaViewModel {
        return ViewModelProviders.of(requireActivity()).get(PostMediaViewModel::class.java)
    }

    override fun startLoad() {
        // Does nothing when the fragment has no activity or the intent carries no "post" extra.
        activity?.intent?.getParcelableExtra<Post>("post")?.let(viewModel::loadPhotos)
    }

    override fun onMediaInfo(info: MediaInfo) {
        activity?.intent?.getParcelableExtra<Post>("post")?.also { post ->
            openPostGalleryFromFragment(post, info.selectedIndex)
        }
    }
}
