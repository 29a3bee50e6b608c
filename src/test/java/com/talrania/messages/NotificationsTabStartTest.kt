package com.talrania.messages

import android.view.View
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
 * The notifications tab (issue 12, job 3) from the program's start: Home's notifications tab lists two
 * friend requests; the accept button of Bob's makes him a friend on the server and takes his row off; a
 * tap on Cy's row opens Cy's profile; leaving the tab stores the row it still shows as read (read_notif).
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsTabStartTest {

    @Test
    fun requestIsAcceptedItsSenderOpensAndTheRowsAreStoredRead() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val stamp = System.nanoTime()
        val ids = listOf("Bob", "Cy").associateWith { name ->
            AppStart.server().createUser("$name$stamp@example.com", AppStart.PASSWORD, name, "Smith").also {
                postAs("$name$stamp@example.com", "users/${start.userId}/friends", "{}")
            }
        }

        home.findViewById<View>(R.id.notif)!!.performClick()
        val list = tabList(home, "notifications")
        waitUntil("both requests") { rowOf(list, "Bob Smith") != null && rowOf(list, "Cy Smith") != null }

        DataBindingUtil.getBinding<ItemAvatarBinding>(rowOf(list, "Bob Smith")!!)!!.nameText.performClick()
        waitUntil("Bob a friend") { ids["Bob"] in AppStart.server().friendsOf(start.email) && rowOf(list, "Bob Smith") == null }

        rowOf(list, "Cy Smith")!!.performClick()
        val profile = AppStart.next(home)
        waitUntil("Cy's profile") { texts(profile.window.decorView).any { "Cy Smith" in it } }

        val shown = ViewModelProviders.of(home).get(NotificationsPresenter::class.java).innerData.map { it.id }
        assertEquals(1, shown.size)
        home.findViewById<View>(R.id.messages)!!.performClick()
        val dao = TalraniaDatabase.getDatabase(home).getReadNotificationDao()
        val read = shown.map { dao.observeById(it).apply { observeForever { } } }
        waitUntil("the rows shown stored read") { read.all { it.value != null } }
    }
}
