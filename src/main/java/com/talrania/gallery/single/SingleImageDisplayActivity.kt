/*
 * Shows a single image in the gallery screen: the view model is fetched by key, and binding hands
 * it the Image carried in the launching intent.
 */
package com.talrania.gallery.single

import androidx.lifecycle.ViewModelProviders
import app.imagedetail.GalleryActivity
import app.singleimage.SingleImageViewModel
import com.talrania.util.image.model.Image

class SingleImageDisplayActivity : GalleryActivity<SingleImageViewModel>() {
    override fun onBindViewModel(viewModel: SingleImageViewModel, firstVisibleItem: Int, lastVisibleItem: Int) {
        val image = intent.getParcelableExtra<Image>("image")
        // If the intent has no "image" extra, nothing is shown and the binding just returns Unit.
        image?.let(viewModel::showImage) ?: Unit
    }

    override fun createViewModel(key: String): SingleImageViewModel =
        ViewModelProviders.of(this).get(key, SingleImageViewModel::class.java)
}
