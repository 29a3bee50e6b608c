package com.talrania.posts

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import app.list.ContainerAdapter
import com.talrania.AppStart
import com.talrania.find
import com.talrania.R
import com.talrania.content.post.model.Post
import com.talrania.home.HomeActivity
import feed.FeedFragment
import feed.FriendsFeedFragment
import feed.HotFeedFragment
import feed.NewFeedFragment
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * From the program's start: Home's feed tab pages through the friends feed (a pull, then a
 * scroll to the end brings the second page), the hot page lists the server's posts, and reselecting the
 * feed tab brings a new post to the top of the new page.
 */
@RunWith(RobolectricTestRunner::class)
class FeedStartTest {

    @Test
    fun feedPagesPullScrollAndReselect() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val server = AppStart.server()
        val friend = "${System.nanoTime()}f@example.com"
        server.createUser(friend, AppStart.PASSWORD, "Grace", "Hopper")
        server.makeFriends(start.email, friend)
        val ids = (1..25).map { server.createPost(friend, "post $it") }
        val stranger = "${System.nanoTime()}s@example.com"
        server.createUser(stranger, AppStart.PASSWORD, "Alan", "Turing")
        val strangers = server.createPost(stranger, "not a friend")

        val feed = find("the feed tab") { home.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().firstOrNull() }
        val pager = feed.requireView().findViewById<ViewPager>(R.id.viewPager)!!

        // Friends: newest first, 20 a page; the stranger's post is not among them.
        pager.currentItem = 2
        val friends = page(feed, FriendsFeedFragment::class.java)
        pull(friends)
        AppStart.waitUntil("the friends page's first page") { rows(friends) == ids.reversed().take(20) }
        val list = friends.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!
        list.scrollBy(0, 100_000)
        AppStart.waitUntil("the friends page's second page") { rows(friends) == ids.reversed() }

        // Hot: everyone's posts.
        pager.currentItem = 1
        val hot = page(feed, HotFeedFragment::class.java)
        pull(hot)
        AppStart.waitUntil("the hot page to list the stranger's post") { strangers in rows(hot) }

        // New: a post made since shows on top once the feed tab is tapped again.
        pager.currentItem = 0
        val new = page(feed, NewFeedFragment::class.java)
        // Its first page may have loaded before the stranger's post (a run with no other posts): a tap reloads it.
        home.findViewById<View>(R.id.feed)!!.performClick()
        AppStart.waitUntil("the new page's rows") { strangers in rows(new) }
        val newest = server.createPost(stranger, "newest")
        assertFalse(newest in rows(new))
        home.findViewById<View>(R.id.feed)!!.performClick()
        AppStart.waitUntil("the new post on top of the new page") { rows(new).firstOrNull() == newest }
    }

    private fun <T : Fragment> page(feed: FeedFragment, type: Class<T>): T =
        find("the feed's page ${type.simpleName}") { feed.childFragmentManager.fragments.filterIsInstance(type).firstOrNull()?.takeIf { it.view != null } }

    /** A pull on the page's list, as SwipeRefreshLayout reports it. */
    private fun pull(page: Fragment) {
        val swipe = page.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeLayout)!!
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The ids of the posts the page's list shows, in order. */
    private fun rows(page: Fragment): List<Int> {
        val adapter = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as? ContainerAdapter<*, *> ?: return emptyList()
        return (0 until adapter.itemCount).mapNotNull { (adapter.getContainer<Any>(it).content as? Post)?.id }
    }
}
