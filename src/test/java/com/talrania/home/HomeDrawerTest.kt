/*
 * Drives one signed-in Home screen through its unread icons, pushes and drawer actions in a single
 * ordered test, so each step relies on the state the earlier ones left. Icons are compared by the
 * drawable resource id that Robolectric's shadow records. Pushes are fed straight into the
 * messaging service's onMessageReceived. Drawer items run through the menu's
 * performIdentifierAction. Checks that depend on background work are polled with waitUntil rather
 * than asserted once.
 */
package com.talrania.home

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import com.talrania.AppStart
import com.talrania.AppStart.waitUntil
import com.talrania.R
import com.talrania.fcm.TalraniaFirebaseMessagingService
import com.talrania.ui.widget.backport.bottomnav.BottomNavigationView
import com.talrania.user.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.AppInfoDialogFragment
import java.io.File

/**
 * Home from the start: the unread icons (the discussions Home asks for at start, then the
 * pushes' broadcasts) and the drawer's items: app info, cache refresh, logout back to the sign-in screen.
 * The drawer is locked closed by Home, so its items are run as a tap on them runs them.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDrawerTest {

    @Test
    fun unreadIconsFollowStartAndPushes_drawerShowsInfoRefreshesAndLogsOut() {
        val app = RuntimeEnvironment.getApplication()
        // A flag left by an earlier run: the start's check of unread discussions (none) clears it.
        app.getSharedPreferences("unread", Context.MODE_PRIVATE).edit().putBoolean("unreadMessage", true).commit()
        val home = AppStart.signedIn().screen(HomeActivity::class.java)
        // Polled because the unread check runs after Home is shown; the plain messages icon is the
        // sign that it has finished.
        waitUntil("the start's unread check") { icon(home, R.id.messages) == R.drawable.ic_messages }
        assertEquals(R.drawable.ic_notifications, icon(home, R.id.notif))

        // setupService runs the service through its creation so onMessageReceived can be called
        // directly.
        val push = Robolectric.setupService(TalraniaFirebaseMessagingService::class.java)
        push.onMessageReceived(RemoteMessage(mapOf("type" to "message_new",
                "message" to "[\"message_new\",55,12,[7,\"Grace\",\"/avatars/7.png\"]]"), null))
        waitUntil("the new message's icon") { icon(home, R.id.messages) == R.drawable.ic_messages_unread }
        // This push carries only a type, and the wait shows that is enough to mark the
        // notifications icon unread.
        push.onMessageReceived(RemoteMessage(mapOf("type" to "friend_request"), null))
        waitUntil("the notification's icon") { icon(home, R.id.notif) == R.drawable.ic_notifications_unread }

        // The NavigationView is taken as child 1 of the DrawerLayout, and the cast fails the test
        // if that order changes; its menu is used directly because the drawer cannot be opened.
        val drawer = (home.findViewById<DrawerLayout>(R.id.drawerLayout)!!.getChildAt(1) as NavigationView).menu
        drawer.performIdentifierAction(R.id.infos, 0)
        waitUntil("the app info") { home.supportFragmentManager.fragments.any { it is AppInfoDialogFragment } }
        val info = home.supportFragmentManager.fragments.first { it is AppInfoDialogFragment } as AppInfoDialogFragment
        // Only the start of the dialog's message text is checked.
        assertTrue((info.dialog as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.startsWith("Version name : 3.4.3"))

        val store = File(app.cacheDir, "store")
        // Waits for at least one cached file other than config, so the refresh has something to
        // remove; config is ignored in both checks.
        waitUntil("the feed in the cache") { store.listFiles().orEmpty().any { it.isFile && it.name != "config" } }
        drawer.performIdentifierAction(R.id.refresh_cache, 0)
        waitUntil("the cache emptied") { store.listFiles().orEmpty().none { it.isFile && it.name != "config" } }

        drawer.performIdentifierAction(R.id.logout, 0)
        // Logout must start the sign-in screen, finish Home and remove the stored token.
        assertTrue(AppStart.next(home) is LoginActivity)
        assertTrue(home.isFinishing)
        assertNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("token", null))
    }

    /**
     * Reads the resource id the item's icon was created from, so the icon is identified without
     * comparing drawable instances.
     */
    private fun icon(home: HomeActivity, item: Int): Int =
            shadowOf(home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.menu.findItem(item).icon).createdFromResId
}
