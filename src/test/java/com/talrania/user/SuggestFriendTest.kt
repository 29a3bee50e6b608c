package com.talrania.user

import app.api.ApiClient
import com.talrania.AppStart
import com.talrania.core.signInAs
import com.talrania.user.model.User
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import torritec.SuggestFriendsViewModel

/**
 * Issue 10, job 4: suggesting friends to a friend (the view model of SuggestFriendActivity, opened
 * with the friend under "persona"): my friends who are not the friend's friends are listed, and the
 * picked ones are sent to `users/{id}/suggests/multiple`, which notifies them.
 */
@RunWith(RobolectricTestRunner::class)
class SuggestFriendTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AppStart.server()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppStart.resetAppSingletons()
    }

    @Test
    fun myOtherFriendsAreListedAndTheSuggestionReachesThem() {
        val n = System.nanoTime()
        val ada = "${n}ada@example.com"
        val bob = "${n}bob@example.com"
        val carol = "${n}carol@example.com"
        server.createUser(ada, AppStart.PASSWORD, "Ada", "Lovelace")
        val bobId = server.createUser(bob, AppStart.PASSWORD, "Bob", "Smith")
        val carolId = server.createUser(carol, AppStart.PASSWORD, "Carol", "Jones")
        server.makeFriends(ada, bob)
        server.makeFriends(ada, carol)
        signInAs(app, ada)

        val suggest = SuggestFriendsViewModel(app)
        val results = mutableListOf<Boolean?>()
        suggest.resultEvent.observeForever { results += it }
        suggest.bindPersona(User(id = bobId, firstName = "Bob"))
        AppStart.waitUntil("my friends but Bob") { suggest.innerData.isNotEmpty() }
        assertEquals(listOf(carolId), suggest.innerData.map { it.id })

        suggest.onItemSelected(carolId, true)
        suggest.sendSuggestions()
        AppStart.waitUntil("the suggestion sent") { results.isNotEmpty() }
        assertEquals(listOf<Boolean?>(true), results)

        signInAs(app, carol)
        val notifications = ApiClient.getInstance(app).apiService.getNotifications(null, null, 50)
            .subscribeOn(Schedulers.io()).blockingGet().string()
        assertTrue(notifications, notifications.contains("friend_suggested"))
    }
}
