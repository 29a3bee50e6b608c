package com.talrania.home

import androidx.fragment.app.Fragment
import app.messages.ThreadsFragment
import app.mixlist.MixHostFragment
import app.notifications.NotificationFragment
import app.profile.ProfileFragment
import com.talrania.AppStart
import com.talrania.R
import feed.FeedFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home (issue 8 job 1) from the start: the bottom navigation's taps open the feed, mix, notifications, messages and profile tabs. */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    @Test
    fun bottomNavigationOpensEachTab() {
        val home = AppStart.signedIn().screen(HomeActivity::class.java)
        waitFor(home, FeedFragment::class.java)
        for ((item, tab) in listOf(R.id.mix to MixHostFragment::class.java, R.id.notif to NotificationFragment::class.java,
                R.id.messages to ThreadsFragment::class.java, R.id.profile to ProfileFragment::class.java,
                R.id.feed to FeedFragment::class.java)) {
            home.findViewById<android.view.View>(item)!!.performClick()
            waitFor(home, tab)
        }
    }

    private fun waitFor(home: HomeActivity, tab: Class<out Fragment>) = AppStart.waitUntil("Home to show ${tab.name}") {
        val shown = home.supportFragmentManager.findFragmentById(R.id.content_container)
        tab.isInstance(shown) && !shown!!.isDetached
    }
}
