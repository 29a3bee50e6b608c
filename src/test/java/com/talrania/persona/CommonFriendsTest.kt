package com.talrania.persona

import android.app.Application
import com.talrania.AppStart.waitUntil
import android.os.Looper
import com.talrania.AppStart
import com.talrania.core.signInAs
import commonfriends.CommonFriendsViewModel
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Common friends (issue 10, job 4; CommonFriendsActivity's CommonFriendsViewModel): another user's
 * friends list, filtered to those the signed-in user shares.
 */
@RunWith(RobolectricTestRunner::class)
class CommonFriendsTest {

    companion object {
        private val server: StubServer get() = AppStart.server()
    }

    private lateinit var app: Application

    @Before
    fun setUp() {
        AppStart.resetAppSingletons()
        app = RuntimeEnvironment.getApplication()
    }

    @Test
    fun onlyTheSharedFriendsAreListed() {
        val me = System.nanoTime().toString() + "a@example.com"
        server.createUser(me, AppStart.PASSWORD, "Ada", "Lovelace")
        val other = System.nanoTime().toString() + "g@example.com"
        val otherId = server.createUser(other, AppStart.PASSWORD, "Grace", "Hopper")
        val shared = System.nanoTime().toString() + "t@example.com"
        val sharedId = server.createUser(shared, AppStart.PASSWORD, "Alan", "Turing")
        val mine = System.nanoTime().toString() + "b@example.com"
        server.createUser(mine, AppStart.PASSWORD, "Barbara", "Liskov")
        val theirs = System.nanoTime().toString() + "c@example.com"
        server.createUser(theirs, AppStart.PASSWORD, "Claude", "Shannon")
        server.makeFriends(me, shared)
        server.makeFriends(me, mine)
        server.makeFriends(other, shared)
        server.makeFriends(other, theirs)
        signInAs(app, me)

        val viewModel = CommonFriendsViewModel(app)
        viewModel.setUserId(otherId)
        waitUntil { !viewModel.retryState.get() && !viewModel.initialLoading.get() }
        assertEquals(listOf(sharedId), viewModel.innerData.map { it.id })
    }
}
