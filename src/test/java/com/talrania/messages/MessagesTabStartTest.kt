package com.talrania.messages

import android.view.View
import com.talrania.AppStart.postAs
import com.talrania.AppStart.texts
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingUtil
import app.databinding.ProfileCardBinding4
import app.messages.ThreadItemViewModel
import app.messages.ThreadsFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.talrania.AppStart
import com.talrania.AppStart.waitUntil
import com.talrania.R
import com.talrania.home.HomeActivity
import com.talrania.messages.creation.MessageRecipientsActivity
import com.talrania.messages.thread.ThreadActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

/**
 * The messages tab from the program's start: Home's messages tab lists the discussions
 * others started (their names, last messages, unread marks); a tap on a row opens the conversation, which
 * shows its message. A long press starts the selection, a tap adds a row to it, and the action mode's
 * delete takes both discussions off the list and off the server. "New message" opens the friends list, whose search finds a friend by name;
 * the friend's row opens the discussion with them, with its message.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesTabStartTest {

    @Test
    fun tabListsOpensDeletesSelectedAndStartsANewConversation() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val stamp = System.nanoTime()
        for ((name, text) in listOf("Bob" to "Hi Ada", "Cy" to "Hello from Cy", "Dan" to "Dan here")) {
            AppStart.server().createUser("$name$stamp@example.com", AppStart.PASSWORD, name, "Smith")
            postAs("$name$stamp@example.com", "discussions/auto/${start.userId}", """{"content":"$text"}""")
        }
        for (name in listOf("Eve", "Gus")) {
            AppStart.server().createUser("$name$stamp@example.com", AppStart.PASSWORD, name, "Moore")
            AppStart.server().makeFriends(start.email, "$name$stamp@example.com")
        }

        home.findViewById<View>(R.id.messages)!!.performClick()
        val list = tabList(home, "messages")
        waitUntil("the three discussions, unread, with their last messages") {
            listOf("Bob Smith" to "Hi Ada", "Cy Smith" to "Hello from Cy", "Dan Smith" to "Dan here").all { (name, text) ->
                rowOf(list, name)?.let { row -> texts(row).any { text in it } && DataBindingUtil.getBinding<ProfileCardBinding4>(row)!!.unreadDot.visibility == View.VISIBLE } == true
            }
        }
        rowOf(list, "Bob Smith")!!.performClick()
        val thread = AppStart.next(home) as ThreadActivity
        waitUntil("Bob's message in the conversation") { rowOf(thread.findViewById<RecyclerView>(R.id.recyclerView)!!, "Hi Ada") != null }
        thread.finish()

        // Long press selects Bob's discussion; with the selection on, a tap adds Cy's; delete takes both off.
        rowOf(list, "Bob Smith")!!.performLongClick()
        waitUntil("the rows in selection mode") { rowOf(list, "Cy Smith")?.let(::inSelection) == true }
        rowOf(list, "Cy Smith")!!.performClick()
        val tab = home.supportFragmentManager.findFragmentByTag("messages") as ThreadsFragment
        tab.onActionItemClicked(null, RoboMenuItem(R.id.delete))
        waitUntil("only Dan's discussion left") { rowOf(list, "Bob Smith") == null && rowOf(list, "Cy Smith") == null && rowOf(list, "Dan Smith") != null }
        assertEquals(listOf(listOf("Dan here")), AppStart.server().discussionsOf(start.email))

        // New message: the friends list, searched, opens the existing conversation with the friend picked.
        postAs("Eve$stamp@example.com", "discussions/auto/${start.userId}", """{"content":"Eve was here"}""")
        find(tab.requireView(), FloatingActionButton::class.java).performClick()
        val recipients = AppStart.next(home) as MessageRecipientsActivity
        val friends = recipients.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("the friends listed") { rowOf(friends, "Gus Moore") != null }
        find(recipients.window.decorView, EditText::class.java).setText("Ev")
        waitUntil("Eve found, Gus not") { rowOf(friends, "Eve Moore") != null && rowOf(friends, "Gus Moore") == null }
        rowOf(friends, "Eve Moore")!!.performClick()
        val conversation = AppStart.next(recipients) as ThreadActivity
        val messages = conversation.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("the conversation with Eve, her message in it") {
            texts(conversation.window.decorView).contains("Eve Moore") && rowOf(messages, "Eve was here") != null
        }
    }

    /** The row's binding sends a tap to the selection while the selection is on (the model's "unread"). */
    private fun inSelection(row: View): Boolean {
        val model = ProfileCardBinding4::class.java.getDeclaredField("cardModel").apply { isAccessible = true }
        return (model.get(DataBindingUtil.getBinding<ProfileCardBinding4>(row)) as ThreadItemViewModel?)?.unread == true
    }
}
