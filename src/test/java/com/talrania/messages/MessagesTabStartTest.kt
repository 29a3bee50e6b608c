package com.talrania.messages

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrania.AppStart
import com.talrania.R
import com.talrania.core.signInAs
import com.talrania.home.HomeActivity
import com.talrania.messages.model.Message
import com.talrania.messages.thread.ThreadActivity
import app.api.ApiClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The messages tab (issue 12, job 1) from the program's start: Home's messages tab lists a discussion
 * Bob started (by his name); a tap on its row opens the conversation (job 2), which shows his message.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesTabStartTest {

    @Test
    fun tabListsTheDiscussionAndItsRowOpensTheConversation() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        this.home = home
        val bob = "bob${System.nanoTime()}@example.com"
        AppStart.server().createUser(bob, AppStart.PASSWORD, "Bob", "Smith")
        val bobId = signInAs(home, bob).id
        ApiClient.getInstance(home).apiService.sendAutoMessage(start.userId, Message(senderId = bobId, content = "Hi Ada")).blockingGet()
        signInAs(home, start.email)

        home.findViewById<View>(R.id.messages)!!.performClick()
        val list = awaitMain { home.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { "Bob Smith" in texts(it) } }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { "Bob Smith" in texts(it) }
        row.performClick()

        val thread = AppStart.next(home) as ThreadActivity
        awaitMain { thread.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { texts(it).any { t -> t.contains("Hi Ada") } } }
    }

    private var home: android.app.Activity? = null
    private fun dump(): String { val l = home?.findViewById<RecyclerView>(R.id.recyclerView); return "list=" + l + " items=" + l?.adapter?.itemCount + " children=" + l?.childCount + " texts=" + (l?.let { texts(it) }) + " frag=" + (home as? HomeActivity)?.supportFragmentManager?.fragments }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T> awaitMain(found: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            found()?.let { return it }
            Thread.sleep(20)
        }
        return found() ?: throw AssertionError("not shown in 10 s: " + dump())
    }
}
