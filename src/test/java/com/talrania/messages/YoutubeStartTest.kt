/*
 * Walks the app from a signed-in start to the YouTube screen. A second user posts a message with a
 * YouTube watch link into the automatic discussion with the signed-in user. The test then opens
 * the messages tab and that sender's thread, and taps the message row's badge. It checks that the
 * started intent names YoutubeActivity and carries only the link's v value as the video id. It
 * then builds that activity from the intent and checks that it stays open and that its player view
 * shows the id. Each waitUntil polls until its named condition holds.
 */
package com.talrania.messages

import android.content.Intent
import com.talrania.AppStart.postAs
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.UserRowBinding
import com.talrania.AppStart
import com.talrania.AppStart.waitUntil
import com.talrania.R
import com.talrania.home.HomeActivity
import com.talrania.messages.thread.ThreadActivity
import com.talrania.youtube.YoutubeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The YouTube screen from the program's start: a message with a YouTube link, opened from
 * Home's messages tab; a tap on the link's preview opens YoutubeActivity with the link's video id. The player
 * stand-in initializes: the screen stays, its player showing the video asked for.
 */
@RunWith(RobolectricTestRunner::class)
class YoutubeStartTest {

    @Test
    fun youtubeLinkOfAMessageOpensTheYoutubeScreen() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        // The nanoTime suffix gives a fresh address on every run, so createUser never meets an
        // email that is already taken on the server.
        val bob = "bob${System.nanoTime()}@example.com"
        AppStart.server().createUser(bob, AppStart.PASSWORD, "Bob", "Smith")
        // The watch URL has a time parameter after v; the id assertion below expects only the v
        // value to reach the extra.
        postAs(bob, "discussions/auto/${start.userId}", """{"content":"Look","medias":[{"element":
            {"target":"https://www.youtube.com/watch?v=dQw4w9WgXcQ&t=3","title":"A clip"}}]}""")

        home.findViewById<View>(R.id.messages)!!.performClick()
        val threads = tabList(home, "messages")
        waitUntil("Bob's discussion") { rowOf(threads, "Bob Smith") != null }
        rowOf(threads, "Bob Smith")!!.performClick()
        val screen = AppStart.next(home) as ThreadActivity
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("Bob's message") { rowOf(list, "Look") != null }

        DataBindingUtil.getBinding<UserRowBinding>(rowOf(list, "Look")!!)!!.badgeIcon.performClick()
        var started: Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue, so it is kept in started
        // inside the condition; reading it again would give null.
        waitUntil("the YouTube screen started") { shadowOf(screen).nextStartedActivity?.also { started = it } != null }
        assertEquals(YoutubeActivity::class.java.name, started!!.component!!.className)
        assertEquals("dQw4w9WgXcQ", started!!.getStringExtra(YoutubeActivity.EXTRA_VIDEO_ID))
        // Robolectric does not launch started activities itself, so the screen is built from the
        // captured intent.
        val youtube = Robolectric.buildActivity(YoutubeActivity::class.java, started).setup().get()
        assertFalse(youtube.isFinishing)
        assertEquals(listOf("dQw4w9WgXcQ"), AppStart.texts(youtube.findViewById(R.id.youtubePlayerView)))
    }
}
