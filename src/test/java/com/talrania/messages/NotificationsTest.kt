package com.talrania.messages

import android.content.Context
import com.talrania.AppStart.waitUntil
import android.os.Looper
import app.api.ApiClient
import app.notifications.NotificationsPresenter
import com.talrania.AppStart
import com.talrania.R
import com.talrania.core.signInAs
import com.talrania.db.TalraniaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The notifications tab (issue 12, job 3) through its NotificationsPresenter against the stand-in
 * server: a friend request shows in its own row type, the rows shown are stored as read, and accepting
 * the request makes the two users friends and takes the row out.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    private lateinit var context: Context

    @Before
    fun setUp() {
        AppStart.resetAppSingletons()
        context = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() = AppStart.server().expireTokens()

    @Test
    fun friendRequestIsShownStoredReadAndAccepted() {
        val stamp = System.nanoTime()
        val adaId = AppStart.server().createUser("ada$stamp@example.com", AppStart.PASSWORD, "Ada", "Lovelace")
        val bobId = AppStart.server().createUser("bob$stamp@example.com", AppStart.PASSWORD, "Bob", "Smith")
        signIn("bob$stamp@example.com")
        val api = ApiClient.getInstance(context).apiService
        api.addFriend(adaId).blockingAwait()
        signIn("ada$stamp@example.com")

        val presenter = NotificationsPresenter(RuntimeEnvironment.getApplication())
        presenter.items.observeForever { }
        presenter.onStart()
        waitUntil { presenter.innerData.isNotEmpty() }
        val request = presenter.innerData.single()
        assertEquals("friend_ask", request.type)
        assertEquals(bobId, request.source!!.id)
        assertEquals(R.id.notif_friend_request_view_type, presenter.items.value!!.first { it.content == request }.type)

        presenter.markAllAsRead()
        val readRow = TalraniaDatabase.getDatabase(context).getReadNotificationDao().observeById(request.id)
        readRow.observeForever { }
        waitUntil { readRow.value != null }
        assertNotNull(readRow.value)

        presenter.onNotificationDismissed(request)
        waitUntil { presenter.innerData.isEmpty() }
        waitUntil {
            api.getFriends(adaId, null, null, null, null, null, 20).blockingGet().string().contains("\"id\":$bobId")
        }
    }

    private fun signIn(email: String) {
        signInAs(context, email)
    }
}
