/*
 * Shows either the upvotes or the reposts of a post, chosen by the "actionType" extra: 0 selects
 * upvotes, and any other value selects reposts.
 */
package com.talrania.content.post.details.actions

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.dialog.ToolbarFragmentActivity
import com.talrania.R
import app.ext.extraWithDefault
import app.social.PostChildrenFragment
import app.social.PostUpvotesFragment

class PostActionsListActivity : ToolbarFragmentActivity() {

    private val actionType: Int by extraWithDefault("actionType", 0)

    /**
     * The chosen title string is formatted with the "nbActions" extra, which defaults to 0.
     */
    override fun getToolbarTitle(): String = getString(
        when (actionType) {
            0 -> R.string.nb_upvotes_title
            else -> R.string.nb_reposts_title
        },
        intent.getIntExtra("nbActions", 0))

    /**
     * The fragment receives all launch extras, or an empty bundle when there are none.
     */
    override fun createContentFragment(): Fragment = (intent.extras ?: Bundle()).run {
        ((when (actionType) {
            0 -> PostUpvotesFragment()
            else -> PostChildrenFragment()
        }) as Fragment).apply {
            arguments = this@run
        }
    }

    companion object
}
