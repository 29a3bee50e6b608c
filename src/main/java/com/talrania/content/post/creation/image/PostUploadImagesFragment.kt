/*
 * Shows the uploaded images of a post being composed as a horizontal list with swiping turned off.
 * The list view model and the compose view model both come from the host activity's scope, so they
 * are shared with the other fragments of that activity. Each item gets an ImageItemViewModel built
 * from the image, its position and the list view model cast to ImageCallback. That cast throws
 * unless ImageListViewModel implements the interface.
 */
package com.talrania.content.post.creation.image

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.talrania.R
import com.talrania.util.image.model.Image
import app.compose.ComposeViewModel
import app.image.post.ImageCallback
import app.image.post.ImageItemViewModel
import app.image.post.ImageListViewModel
import app.list.BaseListFragment
import app.list.ListSetup

class PostUploadImagesFragment : BaseListFragment<Image, ImageListViewModel>() {

    override fun createConfig(): ListSetup = UploadedImagesSetup(requireContext())

    override fun createViewModel(): ImageListViewModel =
        ViewModelProviders.of(requireActivity()).get(ImageListViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Exposes the shared compose view model to the list layout; if no binding exists, this
        // step is skipped.
        binding?.setVariable(16, ViewModelProviders.of(requireActivity()).get(ComposeViewModel::class.java))
    }

    override fun createAdapter() = object : DefaultAdapter() {
        override fun getLayoutRes(position: Int) = R.layout.item_uploaded_image

        override fun createItemContent(item: Image, position: Int) =
            ImageItemViewModel(item, position, viewModel as ImageCallback)
    }

    private class UploadedImagesSetup(context: Context) : ListSetup(context) {
        override val isSwipeEnabled: Boolean = false
        override fun getLayoutRes(): Int = R.layout.fragment_uploaded_images
        override val orientation: Int = RecyclerView.HORIZONTAL
    }
}
