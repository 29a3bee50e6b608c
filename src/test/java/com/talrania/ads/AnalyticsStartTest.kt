package com.talrania.ads

import android.view.View
import app.core.TagManager
import app.messages.ThreadsFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.talrania.AppStart
import com.talrania.AppStart.waitUntil
import com.talrania.R
import com.talrania.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Analytics from the start: a Home tab's screen hit and its "screen_view" event go out
 * through TagManager to the analytics stand-in; with no analytics to send to (TagManager set up without
 * it) the hits are dropped and the next tab still opens.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsStartTest {

    @Test
    fun tabHitsGoOutThroughTheStandIn_aSendWithNoAnalyticsDoesNotStopTheTab() {
        val app = RuntimeEnvironment.getApplication()
        val analytics = FirebaseAnalytics.getInstance(app)
        val home = AppStart.signedIn().screen(HomeActivity::class.java)
        val before = analytics.loggedEvents.size

        home.findViewById<View>(R.id.notif)!!.performClick()
        waitUntil("the notifications screen hit") { analytics.currentScreen == "notifications" }
        val sent = analytics.loggedEvents.drop(before).filter { it.name == "screen_view" }.map { it.params.getString("screen_name") }
        assertEquals(listOf("notifications"), sent)

        TagManager.initialize(app, false)
        val dropped = analytics.loggedEvents.size
        home.findViewById<View>(R.id.messages)!!.performClick()
        waitUntil("the messages tab") { home.supportFragmentManager.findFragmentById(R.id.content_container) is ThreadsFragment }
        assertEquals("notifications", analytics.currentScreen)
        assertEquals(dropped, analytics.loggedEvents.size)
    }
}
