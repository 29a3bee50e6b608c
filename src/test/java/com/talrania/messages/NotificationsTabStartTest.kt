package com.talrania.messages

import com.talrania.AppStart.postAs
import com.talrania.AppStart.send
import android.content.Intent
import app.databinding.PersonaDetailBinding
import com.talrania.user.profile.lists.content.UserContentListActivity
import com.talrania.content.post.details.PostDetailsActivity
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Post
import android.view.View
import com.talrania.AppStart.views
import com.talrania.AppStart.texts
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.databinding.ItemAvatarBinding
import app.notifications.NotificationsPresenter
import com.talrania.AppStart
import com.talrania.AppStart.waitUntil
import com.talrania.R
import com.talrania.db.TalraniaDatabase
import com.talrania.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The notifications tab from the program's start: Home's notifications tab lists three
 * friend requests; the decline button of Dan's drops his request on the server and takes his row off; the
 * accept button of Bob's makes him a friend on the server and takes his row off; a tap on Cy's row opens
 * Cy's profile. New rows prepended on their push: the button of a friend suggested adds the friend, of a game
 * suggested follows it; a row naming a post opens the post, a comment opens it in its post, one naming a
 * friend's gamer tags opens them.
 * Leaving the tab stores the rows it still shows as read (read_notif); on return they are shown read.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsTabStartTest {

    @Test
    fun requestsAreDeclinedAndAcceptedASenderOpensAndRowsAreStoredRead() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val stamp = System.nanoTime()
        val ids = listOf("Bob", "Cy", "Dan").associateWith { name ->
            AppStart.server().createUser("$name$stamp@example.com", AppStart.PASSWORD, name, "Smith").also {
                postAs("$name$stamp@example.com", "users/${start.userId}/friends", "{}")
            }
        }

        home.findViewById<View>(R.id.notif)!!.performClick()
        val list = tabList(home, "notifications")
        // The tab loads its page twice (the start and reload2); a decline before the second page lands is undone by it.
        val presenter = ViewModelProviders.of(home).get(NotificationsPresenter::class.java)
        waitUntil("Dan's request, the newest, both loads done") { rowOf(list, "Dan Smith") != null && !presenter.retryState.get() }

        // The decline button: the row's last text (its binding keeps the view private).
        views(rowOf(list, "Dan Smith")!!).filterIsInstance<TextView>().last().performClick()
        waitUntil("Dan's request declined") { ids["Dan"] !in AppStart.server().friendRequestsTo(start.email) && rowOf(list, "Dan Smith") == null }
        assertEquals(setOf(ids["Bob"], ids["Cy"]), AppStart.server().friendRequestsTo(start.email))
        waitUntil("Bob's and Cy's requests") { rowOf(list, "Bob Smith") != null && rowOf(list, "Cy Smith") != null }

        DataBindingUtil.getBinding<ItemAvatarBinding>(rowOf(list, "Bob Smith")!!)!!.nameText.performClick()
        waitUntil("Bob a friend") { ids["Bob"] in AppStart.server().friendsOf(start.email) && rowOf(list, "Bob Smith") == null }

        rowOf(list, "Cy Smith")!!.performClick()
        val profile = AppStart.next(home)
        waitUntil("Cy's profile") { texts(profile.window.decorView).any { "Cy Smith" in it } }

        profile.finish()

        // New rows, prepended on their push: a friend and a game Cy suggests, a post of Dan's naming Ada, Eve's new
        // gamer tags (Eve a friend), Gus's comment on Ada's post. Their actions: add the friend, follow the game,
        // open the post, the tags, the comment.
        val cy = "Cy$stamp@example.com"
        val fay = AppStart.server().createUser("fay$stamp@example.com", AppStart.PASSWORD, "Fay", "Jones")
        postAs(cy, "users/$fay/suggests/multiple", "[${start.userId}]")
        val game = AppStart.server().createProfile(cy, "game", "Chess Club")
        postAs(cy, "profiles/$game/suggests/multiple", "[${start.userId}]")
        postAs("Dan$stamp@example.com", "posts", """{"content":"With Ada","medias":[{"type":"user","element":{"id":${start.userId}}}]}""")
        val eve = "eve$stamp@example.com"
        val eveId = AppStart.server().createUser(eve, AppStart.PASSWORD, "Eve", "Smith")
        AppStart.server().makeFriends(start.email, eve)
        send(eve, "PUT", "users/$eveId", """{"gamer_tags":[]}""")
        val gus = "gus$stamp@example.com"
        AppStart.server().createUser(gus, AppStart.PASSWORD, "Gus", "Smith")
        val news = AppStart.server().createPost(start.email, "Ada's news")
        AppStart.server().createComment(gus, news, 0, "Nice one")
        home.sendBroadcast(Intent("com.talrania.NOTIF_RECEIVED_EVENT"))
        waitUntil("the new rows") { presenter.innerData.map { it.type }.containsAll(listOf("friend_suggested", "profile_suggested", "post_tag", "friend_gamertag", "uniqueCommentNotification")) }
        // Only what is newer than the rows shown is asked for: Bob's and Dan's answered requests stay off.
        assertEquals(1, presenter.innerData.count { it.type == "friend_ask" })
        // The screen shows three rows: each is scrolled to.
        fun row(type: String): View {
            val at = presenter.innerData.indexOfFirst { it.type == type }
            // The adapter gets the rows after a diff on another thread, and a scroll before that is dropped: it is repeated.
            waitUntil("the $type row") {
                list.adapter!!.itemCount >= presenter.innerData.size && list.findViewHolderForAdapterPosition(at) != null || run { list.scrollToPosition(at); false }
            }
            return list.findViewHolderForAdapterPosition(at)!!.itemView
        }

        DataBindingUtil.getBinding<PersonaDetailBinding>(row("friend_suggested"))!!.selection.performClick()
        waitUntil("Fay asked") { start.userId in AppStart.server().friendRequestsTo("fay$stamp@example.com") }
        DataBindingUtil.getBinding<PersonaDetailBinding>(row("profile_suggested"))!!.selection.performClick()
        waitUntil("the game followed") { "game:$game" in AppStart.server().followedProfiles(start.email) }
        row("post_tag").performClick()
        val post = AppStart.next(home) as PostDetailsActivity
        waitUntil("the post") { texts(post.window.decorView).any { "With Ada" in it } }
        post.finish()
        row("friend_gamertag").performClick()
        val tags = AppStart.next(home) as UserContentListActivity
        assertEquals(eveId to "gamertags", tags.intent.getIntExtra("userId", 0) to tags.intent.getStringExtra("contentType"))
        tags.finish()
        row("uniqueCommentNotification").performClick()
        val comment = AppStart.next(home) as PostDetailsActivity
        assertEquals(news to "Nice one", comment.intent.getParcelableExtra<Post>("post")!!.id to comment.intent.getParcelableExtra<Comment>("comment")!!.content)
        comment.finish()

        val shown = presenter.innerData.map { it.id }
        home.findViewById<View>(R.id.messages)!!.performClick()
        val dao = TalraniaDatabase.getDatabase(home).getReadNotificationDao()
        val read = shown.map { dao.observeById(it).apply { observeForever { } } }
        waitUntil("the rows shown stored read") { read.all { it.value != null } }
        home.findViewById<View>(R.id.notif)!!.performClick()
        waitUntil("shown read on return") {
            val back = home.supportFragmentManager.findFragmentByTag("notifications")?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            back != null && back !== list && back.childCount > 0 && (0 until back.childCount).all { back.getChildAt(it).background == null }
        }
    }
}
