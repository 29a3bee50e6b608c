package com.talrania.messages

import android.app.Activity
import com.talrania.AppStart.postAs
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ListScreenBinding
import com.google.firebase.messaging.RemoteMessage
import com.talrania.R
import com.talrania.fcm.TalraniaFirebaseMessagingService
import com.talrania.home.HomeActivity
import com.talrania.messages.thread.ThreadActivity
import org.robolectric.Robolectric
import com.talrania.AppStart.waitUntil
import app.chat.ChatViewModel
import app.user.UserManager
import com.talrania.AppStart
import com.talrania.core.signInAs
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The conversation (issue 12, job 2) from the program's start: Home's messages tab, Bob's discussion; a
 * text typed and sent, then a photo, reach the server and the list; a message pushed for this discussion
 * appears. Then the error paths of its ChatViewModel: a discussion that is gone closes the screen, a send
 * the server refuses is reported.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationTest {

    private lateinit var context: Context

    @Before
    fun setUp() {
        AppStart.resetAppSingletons()
        context = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() = AppStart.server().expireTokens()

    @Test
    fun textAndPhotoAreSentAndAPushedMessageAppears() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val bob = "bob${System.nanoTime()}@example.com"
        val bobId = AppStart.server().createUser(bob, AppStart.PASSWORD, "Bob", "Smith")
        val threadId = Regex("\\d+").find(postAs(bob, "discussions/auto/${start.userId}", """{"content":"Hi Ada"}"""))!!.value

        home.findViewById<View>(R.id.messages)!!.performClick()
        val threads = tabList(home, "messages")
        waitUntil("Bob's discussion") { rowOf(threads, "Bob Smith") != null }
        rowOf(threads, "Bob Smith")!!.performClick()
        val screen = AppStart.next(home) as ThreadActivity
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("Bob's message") { rowOf(list, "Hi Ada") != null }

        // A text typed and sent.
        val input = DataBindingUtil.findBinding<ListScreenBinding>(list)!!.headerView
        input.input.setText("Hello Bob")
        input.iconRight.performClick()
        waitUntil("the text sent") { rowOf(list, "Hello Bob") != null }
        assertEquals(listOf(listOf("Hi Ada", "Hello Bob")), AppStart.server().discussionsOf(start.email))

        // A photo, as the crop screen returns it (no view of this screen starts the picker), sent alone.
        val photo = File(screen.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(screen).callOnActivityResult(203, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil("the photo pending") { input.iconRight.isEnabled && ViewModelProviders.of(screen).get(ChatViewModel::class.java).pendingImageLive.value != null }
        input.iconRight.performClick()
        waitUntil("the photo sent") { AppStart.server().discussionsOf(start.email) == listOf(listOf("Hi Ada", "Hello Bob", "[photo]")) }
        waitUntil("three messages shown") { list.adapter?.itemCount == 3 }

        // Bob answers; the push for this discussion (the messaging service, its worker's broadcast) shows it.
        val answer = postAs(bob, "discussions/$threadId/messages", """{"content":"Still there?"}""")
        val messageId = Regex("\"last_message\":\\{\"id\":(\\d+)").find(answer)!!.groupValues[1]
        Robolectric.buildService(TalraniaFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(
            mapOf("type" to "message_new", "message" to """["message_new",$messageId,$threadId,[$bobId,"Bob Smith","/a.png"]]"""), null))
        waitUntil("the pushed message") { rowOf(list, "Still there?") != null }
    }

    @Test
    fun aDiscussionThatIsGoneClosesTheScreenAndAFailedSendIsReported() {
        val stamp = System.nanoTime()
        AppStart.server().createUser("ada$stamp@example.com", AppStart.PASSWORD, "Ada", "Lovelace")
        signIn("ada$stamp@example.com")

        val chat = ChatViewModel(RuntimeEnvironment.getApplication())
        var closed = false
        chat.refreshEvent.observeForever { closed = true }
        chat.startWithThreadId(987654)
        waitUntil { closed }

        // Sending to oneself is refused by the server.
        var failed = false
        chat.sendErrorEvent.observeForever { failed = true }
        chat.startWithRecipient(UserManager.getInstance(context).getCurrentUserLiveData().value!!)
        waitUntil { !chat.selectedState.get() }
        chat.pager.messageText.value = "Hello me"
        chat.pager.sendMessage()
        waitUntil { failed }
    }

    private fun signIn(email: String) {
        val user = signInAs(context, email)
        waitUntil { UserManager.getInstance(context).getCurrentUserLiveData().value?.id == user.id }
    }
}
