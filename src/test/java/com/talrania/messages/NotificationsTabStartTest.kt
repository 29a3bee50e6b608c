package com.talrania.messages

import com.talrania.AppStart.postAs
import android.view.View
import com.talrania.AppStart.views
import com.talrania.AppStart.texts
import android.widget.TextView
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
 * The notifications tab (issue 12, job 3) from the program's start: Home's notifications tab lists three
 * friend requests; the decline button of Dan's drops his request on the server and takes his row off; the
 * accept button of Bob's makes him a friend on the server and takes his row off; a tap on Cy's row opens
 * Cy's profile; leaving the tab stores the row it still shows as read (read_notif).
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

        val shown = presenter.innerData.map { it.id }
        assertEquals(1, shown.size)
        home.findViewById<View>(R.id.messages)!!.performClick()
        val dao = TalraniaDatabase.getDatabase(home).getReadNotificationDao()
        val read = shown.map { dao.observeById(it).apply { observeForever { } } }
        waitUntil("the rows shown stored read") { read.all { it.value != null } }
    }
}
