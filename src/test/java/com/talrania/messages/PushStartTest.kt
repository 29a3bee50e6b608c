package com.talrania.messages

import android.app.NotificationManager
import com.talrania.AppStart.postAs
import android.content.Context
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.work.WorkManager
import app.databinding.UserProfileBinding
import com.talrania.AppStart.texts
import com.talrania.fcm.PayloadWorker
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.RemoteMessage
import com.talrania.AppStart
import com.talrania.AppStart.waitUntil
import com.talrania.R
import com.talrania.fcm.TalraniaFirebaseMessagingService
import com.talrania.home.HomeActivity
import com.talrania.user.model.User
import com.talrania.user.profile.UserProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Push with the app running on Home's messages tab: a new message's push sets the unread
 * flag, its worker's broadcasts refresh the tab (Bob's row shows his new message) and Home's messages icon;
 * a friend request's push sets the notifications flag and icon and posts a notification in the app's
 * channel, whose tap starts the splash with the push's deep link (Bob's profile). A new token replaces the
 * old one on the server. The payload worker drops the cached lists a push names (a friends list reloads fresh).
 */
@RunWith(RobolectricTestRunner::class)
class PushStartTest {

    @Test
    fun pushesSetFlagsRefreshTheTabAndTheNotificationOpensItsLink() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val bob = "bob${System.nanoTime()}@example.com"
        val bobId = AppStart.server().createUser(bob, AppStart.PASSWORD, "Bob", "Smith")
        val threadId = Regex("\\d+").find(postAs(bob, "discussions/auto/${start.userId}", """{"content":"Hi Ada"}"""))!!.value
        home.findViewById<View>(R.id.messages)!!.performClick()
        val list = tabList(home, "messages")
        waitUntil("Bob's discussion") { rowOf(list, "Hi Ada") != null }
        val service = Robolectric.buildService(TalraniaFirebaseMessagingService::class.java).create().get()

        val answer = postAs(bob, "discussions/$threadId/messages", """{"content":"Still there?"}""")
        val messageId = Regex("\"last_message\":\\{\"id\":(\\d+)").find(answer)!!.groupValues[1]
        service.onMessageReceived(RemoteMessage(mapOf("type" to "message_new",
            "message" to """["message_new",$messageId,$threadId,[$bobId,"Bob Smith","/a.png"]]"""), null))
        val unread = home.getSharedPreferences("unread", Context.MODE_PRIVATE)
        assertTrue(unread.getBoolean("unreadMessage", false))
        waitUntil("the tab refreshed by the push") { rowOf(list, "Still there?") != null }
        val menu = home.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!.menu
        waitUntil("the messages icon unread") { shadowOf(menu.findItem(R.id.messages).icon).createdFromResId == R.drawable.ic_messages_unread_selected }

        postAs(bob, "users/${start.userId}/friends", "{}")
        val domain = home.getString(R.string.talraniaDomain)
        service.onMessageReceived(RemoteMessage(mapOf("type" to "friend_ask", "deeplink" to "https://$domain/deeplinks/user?id=$bobId",
            "notification" to """{"title":"Bob Smith","body":"wants to be your friend"}"""), null))
        assertTrue(unread.getBoolean("unreadNotification", false))
        waitUntil("the notifications icon unread") { shadowOf(menu.findItem(R.id.notif).icon).createdFromResId == R.drawable.ic_notifications_unread }
        val manager = home.getSystemService(NotificationManager::class.java)!!
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("com.talrania.channel", posted.channelId)
        assertNotNull(manager.getNotificationChannel("com.talrania.channel"))
        assertEquals("Bob Smith", shadowOf(posted).contentTitle)

        // A new token is registered and the old one dropped.
        service.onNewToken("token-1")
        service.onNewToken("token-2")
        assertEquals(setOf("token-2"), AppStart.server().fcmTokensFor(start.email))

        val profile = AppStart.follow(shadowOf(posted.contentIntent).savedIntent, 15_000) as UserProfileActivity
        assertEquals(bobId, profile.intent.getParcelableExtra<User>("user")!!.id)
        // The link hands only Bob's id: his profile shows what the server answers for it.
        waitUntil("Bob's name on his profile") { "Bob Smith" in texts(profile.window.decorView) }
        profile.finish()
        // A second push with another link: its notification opens that link, not the first one's.
        val eve = "eve${System.nanoTime()}@example.com"
        val eveId = AppStart.server().createUser(eve, AppStart.PASSWORD, "Eve", "Smith")
        postAs(eve, "users/${start.userId}/friends", "{}")
        service.onMessageReceived(RemoteMessage(mapOf("type" to "friend_ask", "deeplink" to "https://$domain/deeplinks/user?id=$eveId",
            "notification" to """{"title":"Eve Smith","body":"wants to be your friend"}"""), null))
        val second = shadowOf(manager).allNotifications.single { shadowOf(it).contentTitle == "Eve Smith" }
        assertEquals("https://$domain/deeplinks/user?id=$eveId", shadowOf(second.contentIntent).savedIntent.getStringExtra("deeplink"))

        // The payload worker drops the cached lists its payload names: Ada's friends list, read once (Cy),
        // lists Dan once his friend_accepted push is handled.
        val stamp = System.nanoTime()
        AppStart.server().createUser("cy$stamp@example.com", AppStart.PASSWORD, "Cy", "Smith")
        AppStart.server().makeFriends(start.email, "cy$stamp@example.com")
        val dan = "dan$stamp@example.com"
        val danId = AppStart.server().createUser(dan, AppStart.PASSWORD, "Dan", "Smith")
        postAs(start.email, "users/$danId/friends", "{}")
        home.findViewById<View>(R.id.profile)!!.performClick()
        waitUntil("the own profile") { home.supportFragmentManager.findFragmentByTag("profile")?.view != null }
        val own = DataBindingUtil.getBinding<UserProfileBinding>(home.supportFragmentManager.findFragmentByTag("profile")!!.requireView())!!
        waitUntil("the friends count") { "${own.statPosts.valueText.text}".startsWith("1") }
        own.statPosts.root.performClick()
        val before = AppStart.next(home)
        waitUntil("Cy listed") { texts(before.window.decorView).any { "Cy Smith" in it } }
        before.finish()
        postAs(dan, "users/${start.userId}/friends", "{}")
        service.onMessageReceived(RemoteMessage(mapOf("type" to "friend_accepted", "message" to """["friend_accepted",[$danId,"Dan Smith","/a.png"]]"""), null))
        val work = WorkManager.getInstance(home)
        waitUntil("the payload handled") { work.getWorkInfosByTag(PayloadWorker::class.java.name).get().all { it.state.isFinished } }
        own.statPosts.root.performClick()
        val after = AppStart.next(home)
        waitUntil("Dan listed") { texts(after.window.decorView).any { "Dan Smith" in it } }
    }
}
