package com.talrania.posts

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.talrania.AppStart
import com.talrania.R
import com.talrania.content.post.details.PostDetailsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Issue 9 job 3 from the program's start: a post link opens the post, whose list gets its adapter and rows. */
@RunWith(RobolectricTestRunner::class)
class PostStartTest {

    @Test
    fun postLinkShowsThePostList() {
        val author = "${System.nanoTime()}@example.com"
        AppStart.server().createUser(author, AppStart.PASSWORD, "Grace", "Hopper")
        val post = AppStart.server().createPost(author, "hello")
        val domain = RuntimeEnvironment.getApplication().getString(R.string.talraniaDomain)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://$domain/deeplinks/post?id=$post"))
        val screen = AppStart.start(true, link).screen(PostDetailsActivity::class.java)

        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && (list.adapter?.itemCount ?: 0) == 0) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("the post's list has no rows", (list.adapter?.itemCount ?: 0) > 0)
    }
}
