/*
 * Starts the app signed in with a view intent for a post's deep link and checks that the post
 * details screen's recycler view ends up with rows. The author and post are created on AppStart's
 * server first, and the link's host comes from the app's domain string.
 */
package com.talrania.posts

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.talrania.AppStart
import com.talrania.R
import com.talrania.content.post.details.PostDetailsActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** From the program's start: a post link opens the post, whose list gets its adapter and rows. */
@RunWith(RobolectricTestRunner::class)
class PostStartTest {

    @Test
    fun postLinkShowsThePostList() {
        // The nano-time prefix gives each run a new author address.
        val author = "${System.nanoTime()}@example.com"
        AppStart.server().createUser(author, AppStart.PASSWORD, "Grace", "Hopper")
        val post = AppStart.server().createPost(author, "hello")
        val domain = RuntimeEnvironment.getApplication().getString(R.string.talraniaDomain)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://$domain/deeplinks/post?id=$post"))
        val screen = AppStart.start(true, link).screen(PostDetailsActivity::class.java)

        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The screen can appear before its adapter is set or filled, so a null adapter counts as
        // zero rows and the wait lasts until the count is above zero.
        AppStart.waitUntil("rows in the post's list") { (list.adapter?.itemCount ?: 0) > 0 }
    }
}
