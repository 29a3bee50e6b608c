package com.talrania.messages

import com.talrania.AppStart
import com.talrania.AppStart.waitUntil
import android.content.Context
import android.os.Looper
import app.api.ApiClient
import app.messages.ThreadSelectionViewModel
import com.talrania.core.signInAs
import com.talrania.db.TalraniaDatabase
import com.talrania.messages.model.Message
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The messages tab's list (issue 12, job 1) through ThreadSelectionViewModel against the stand-in
 * server: a discussion someone started shows unread and sets the unread flag; selected by long
 * press, it is deleted on the server and archived on the device.
 */
@RunWith(RobolectricTestRunner::class)
class MessagesListTest {

    private lateinit var context: Context

    @Before
    fun setUp() {
        AppStart.resetAppSingletons()
        context = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() = server.expireTokens()

    @Test
    fun discussionShowsUnreadAndIsDeletedBySelection() {
        val stamp = System.nanoTime()
        val adaId = server.createUser("ada$stamp@example.com", "secret-pw", "Ada", "Lovelace")
        val bobId = server.createUser("bob$stamp@example.com", "secret-pw", "Bob", "Smith")
        signIn("bob$stamp@example.com", bobId)
        val api = ApiClient.getInstance(context).apiService
        val thread = api.sendAutoMessage(adaId, Message(senderId = bobId, content = "Hi Ada")).blockingGet()
        signIn("ada$stamp@example.com", adaId)

        val viewModel = ThreadSelectionViewModel(RuntimeEnvironment.getApplication())
        viewModel.onStart()
        waitUntil { viewModel.innerData.size == 1 }

        val shown = viewModel.innerData[0]
        assertEquals(thread.id, shown.id)
        assertEquals(true, shown.newMessages)
        assertTrue(context.getSharedPreferences("unread", Context.MODE_PRIVATE).getBoolean("unreadMessage", false))

        // Long press selects; delete removes it on the server, archives it here and empties the list.
        viewModel.onThreadChanged(shown)
        assertTrue(viewModel.isThreadSelected(shown.id))
        viewModel.deleteSelectedThreads()
        waitUntil { viewModel.innerData.isEmpty() }
        val archived = TalraniaDatabase.getDatabase(context).getThreadDao().fetchArchivedIds(intArrayOf(shown.id))
            .subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf(shown.id), archived.toList())
        val left = api.getDiscussions(null, null, 20).blockingGet().string()
        assertTrue(left, !left.contains("\"id\":${shown.id},"))
    }

    private fun signIn(email: String, id: Int) {
        assertEquals(id, signInAs(context, email).id)
    }

    companion object {
        private val server: StubServer get() = AppStart.server()
    }
}
