/*
 * Hosts the post media list screen: it inflates a data-bound layout with a toolbar, binds an
 * activity-scoped PostMediaViewModel to it, and shows an up button without a title.
 */
package com.talrania.content.post.gallery.list

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.dialog.BaseActivity
import app.databinding.ToolbarBinding5
import com.talrania.R
import post.media.PostMediaViewModel

class PostMediaListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        DataBindingUtil.setContentView<ToolbarBinding5>(this, R.layout.activity_gallery_media_list).apply {
            lifecycleOwner = this@PostMediaListActivity
            // Because the ViewModel is scoped to this activity, PostMediaListFragment gets the
            // same instance through requireActivity() and shares the photos it loads.
            setToolbarModel(ViewModelProviders.of(this@PostMediaListActivity).get(PostMediaViewModel::class.java))

            setSupportActionBar(toolbar)

            supportActionBar?.apply {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }
    }
}
