package com.talrania.home

import android.content.Intent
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
import org.robolectric.RuntimeEnvironment

/**
 * Home (issue 8 job 1) from the start: a notification's link to the notifications page opens Home on that tab
 * (openHome(page)), then the bottom navigation's taps open the mix, notifications, messages, profile and feed tabs.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    @Test
    fun bottomNavigationOpensEachTab() {
        val domain = RuntimeEnvironment.getApplication().getString(R.string.talraniaDomain)
        // As the tap on a notification starts the launcher (TalraniaFirebaseMessagingService).
        val tap = Intent().putExtra("deeplink", "https://$domain/deeplinks/notifications")
        val home = AppStart.start(true, tap).screen(HomeActivity::class.java)
        waitFor(home, NotificationFragment::class.java)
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
