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
import app.databinding.UserRowBinding
import app.dialog.ConfirmDialogFragment
import app.share.BaseImagePickerViewModel
import app.share.CameraOptionsDialog
import com.talrania.gallery.single.SingleImageDisplayActivity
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
import org.json.JSONObject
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
 * The conversation from the program's start: Home's messages tab, Bob's discussion; a
 * link's preview opens the link, its channel icon adds the linked video to the channel, a photo opens; a
 * text typed and sent, then a photo picked from the input, reach the server and the list; a message pushed
 * for this discussion appears. Then the error paths of its ChatViewModel: a discussion that is gone closes the screen, a send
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
        val linked = postAs(bob, "discussions/$threadId/messages", """{"content":"Read this","medias":[{"element":
            {"target":"https://news.example.com/a","title":"News"}}]}""")
        val linkId = JSONObject(linked).getJSONObject("last_message").getJSONArray("medias").getJSONObject(0).getInt("id")
        postAs(bob, "discussions/$threadId/messages", """{"medias":[{"type":"photo","element":{"path":"https://cdn.example/m.jpg"}}]}""")

        home.findViewById<View>(R.id.messages)!!.performClick()
        val threads = tabList(home, "messages")
        waitUntil("Bob's discussion") { rowOf(threads, "Bob Smith") != null }
        rowOf(threads, "Bob Smith")!!.performClick()
        val screen = AppStart.next(home) as ThreadActivity
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitUntil("Bob's messages") { rowOf(list, "Read this") != null }
        val chat = ViewModelProviders.of(screen).get(ChatViewModel::class.java)

        // A link's preview opens the link; its channel icon adds the linked video to Ada's channel; a photo opens.
        val link = DataBindingUtil.getBinding<UserRowBinding>(rowOf(list, "Read this")!!)!!
        link.badgeIcon.performClick()
        val viewed = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://news.example.com/a", viewed.action to viewed.dataString)
        link.arrowIcon.performClick()
        waitUntil("the video in Ada's channel") { AppStart.server().channelOf(start.email) == listOf(linkId) }
        (0 until list.childCount).map { DataBindingUtil.getBinding<UserRowBinding>(list.getChildAt(it))!!.avatar }
            .single { it.visibility == View.VISIBLE }.performClick()
        waitUntil("the photo opened") { shadowOf(screen).nextStartedActivity?.component?.className == SingleImageDisplayActivity::class.java.name }

        // A text typed and sent.
        val input = DataBindingUtil.findBinding<ListScreenBinding>(list)!!.headerView
        input.input.setText("Hello Bob")
        input.iconRight.performClick()
        waitUntil("the text sent") { rowOf(list, "Hello Bob") != null }
        val sent = listOf("Hi Ada", "Read this [link]", "[photo]", "Hello Bob")
        assertEquals(listOf(sent), AppStart.server().discussionsOf(start.email))

        // The input's tap offers camera or gallery (permissions granted); the crop screen returns the photo; it is sent alone.
        shadowOf(screen.application).grantPermissions(*BaseImagePickerViewModel.permissions)
        input.getRoot().performClick()
        waitUntil("camera or gallery offered") { screen.supportFragmentManager.fragments.any { it is CameraOptionsDialog } }
        val photo = File(screen.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(screen).callOnActivityResult(203, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil("the photo pending") { input.iconRight.isEnabled && chat.pendingImageLive.value != null }
        input.getRoot().performClick()
        waitUntil("one photo a message") { screen.supportFragmentManager.fragments.any { it is ConfirmDialogFragment } }
        input.iconRight.performClick()
        waitUntil("the photo sent") { AppStart.server().discussionsOf(start.email) == listOf(sent + "[photo]") }
        waitUntil("five messages listed") { chat.innerData.size == 5 }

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
