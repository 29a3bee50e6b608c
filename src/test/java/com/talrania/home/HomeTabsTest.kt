package com.talrania.home

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import app.messages.ThreadsFragment
import app.mixlist.MixHostFragment
import app.notifications.NotificationFragment
import app.profile.ProfileFragment
import com.talrania.AppStart
import com.talrania.R
import com.talrania.find
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.tabs.TabLayout
import feed.FeedFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Home from the start: a notification's link to the notifications page opens Home on that tab
 * (openHome(page)), then the bottom navigation's taps open the mix, notifications, messages, profile and feed tabs;
 * the selected tab's label of the mix and feed tabs and Home's title read on their bars.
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
            // The selected tab's label ("Recent" on the mix tab, "New" on the feed) reads on its bar, apart from the others.
            if (item == R.id.mix || item == R.id.feed) assertTrue(selectedTabReadable(find("the tab bar of ${tab.simpleName}") {
                home.supportFragmentManager.findFragmentById(R.id.content_container)?.view?.let { AppStart.views(it) }
                        ?.filterIsInstance<TabLayout>()?.firstOrNull { it.background is ColorDrawable }
            }))
        }
        // Home's title reads on its bar.
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)!!
        val title = AppStart.views(toolbar).filterIsInstance<TextView>().first { it.text == toolbar.title }
        assertTrue(readsOn(title.currentTextColor, (home.findViewById<View>(R.id.app_bar)!!.background as MaterialShapeDrawable).fillColor!!.defaultColor))
    }

    /** Whether a text of colour [text] reads on a bar of colour [bar]: a contrast of 4.5 at least. */
    private fun readsOn(text: Int, bar: Int) = ColorUtils.calculateContrast(text, bar) >= 4.5

    private fun selectedTabReadable(tabs: TabLayout): Boolean {
        val selected = tabs.tabTextColors!!.getColorForState(intArrayOf(android.R.attr.state_selected), 0)
        return readsOn(selected, (tabs.background as ColorDrawable).color) && selected != tabs.tabTextColors!!.defaultColor
    }

    private fun waitFor(home: HomeActivity, tab: Class<out Fragment>) = AppStart.waitUntil("Home to show ${tab.name}") {
        val shown = home.supportFragmentManager.findFragmentById(R.id.content_container)
        tab.isInstance(shown) && !shown!!.isDetached
    }
}
