package com.talrania.messages

import android.content.Context
import com.talrania.AppStart.waitUntil
import android.os.Looper
import app.api.ApiClient
import app.chat.ChatViewModel
import app.user.UserManager
import com.talrania.AppStart
import com.talrania.content.post.model.PhotoMedia
import com.talrania.core.signInAs
import com.talrania.messages.model.Message
import com.talrania.user.model.User
import com.talrania.util.image.model.LocalImage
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
 * The conversation (issue 12, job 2) through the thread screen's ChatViewModel against the stand-in
 * server: a new conversation with a friend starts with the first message sent, a text or a photo is sent,
 * the messages show newest first, and a message pushed for this discussion appears.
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
    fun firstMessageStartsTheDiscussionAndAPushedAnswerAppears() {
        val stamp = System.nanoTime()
        val adaId = AppStart.server().createUser("ada$stamp@example.com", AppStart.PASSWORD, "Ada", "Lovelace")
        val bobId = AppStart.server().createUser("bob$stamp@example.com", AppStart.PASSWORD, "Bob", "Smith")
        signIn("ada$stamp@example.com")

        val chat = ChatViewModel(RuntimeEnvironment.getApplication())
        chat.startWithRecipient(User(bobId, firstName = "Bob"))
        waitUntil { !chat.selectedState.get() }
        assertTrue(chat.innerData.isEmpty())

        // As the screen does, a sent message reloads the list.
        chat.newMessageEvent.observeForever { chat.reload2() }
        chat.pager.canSend.observeForever { }
        chat.pager.messageText.value = "Hello Bob"
        chat.pager.sendMessage()
        waitUntil { chat.innerData.size == 1 }
        assertEquals("Hello Bob", chat.innerData[0].content)
        assertEquals(adaId, chat.innerData[0].senderId)

        // A photo alone is a message too.
        val photo = File(context.cacheDir, "photo$stamp.jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -39)) }
        chat.setPendingImage(LocalImage(photo))
        chat.pager.update()
        chat.pager.sendMessage()
        waitUntil { chat.innerData.size == 2 }
        assertTrue(chat.innerData[0].medias.single() is PhotoMedia)
        assertEquals(null, chat.pendingImageLive.value)

        // Bob answers; the push for this discussion reloads it.
        signIn("bob$stamp@example.com")
        val thread = ApiClient.getInstance(context).apiService
            .sendAutoMessage(adaId, Message(senderId = bobId, content = "Hi Ada")).blockingGet()
        signIn("ada$stamp@example.com")
        chat.loadMessagesAfter(thread.id, thread.lastMessage!!.id)
        waitUntil { chat.innerData.size == 3 }
        assertEquals(listOf("Hi Ada", null, "Hello Bob"), chat.innerData.map { it.content })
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
