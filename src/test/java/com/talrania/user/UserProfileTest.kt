package com.talrania.user

import android.content.Context
import app.profile.UserProfileViewModel
import com.talrania.AppStart
import com.talrania.user.model.User
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Issue 11, job 1: another user's profile through the profile page's view model (UserProfileViewModel,
 * what UserProfileActivity and ProfileFragment bind; the screens join the build with their bindings):
 * the profile loads from `GET users/{id}`, the friend button asks to add a stranger, and the request sent
 * (`POST users/{id}/friends`) shows as pending once the profile reloads.
 */
@RunWith(RobolectricTestRunner::class)
class UserProfileTest {

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // The run's one stand-in server, the app pointed at it (as the start helper's job tests).
            server = AppStart.server()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppStart.resetAppSingletons()
    }

    @Test
    fun friendRequestFromAnotherUsersProfile() {
        val email = "${System.nanoTime()}ada@example.com"
        server.createUser(email, "Secret-pw1", "Ada", "Lovelace")
        val other = server.createUser("${System.nanoTime()}bob@example.com", "Secret-pw1", "Bob", "Smith")
        // Signed in as the sign-in screen leaves it.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
            .putString("token", server.tokenFor(email)).putString("refreshToken", server.refreshTokenFor(email)).commit()

        val profile = UserProfileViewModel(app)
        val fetched = AtomicInteger()
        profile.fetchEvent.observeForever { fetched.incrementAndGet() }
        val askAdd = AtomicReference<Boolean>()
        profile.friendActionEvent.observeForever { askAdd.set(it) }
        // Fired once the profile is applied and once the friend request is answered.
        val refreshed = AtomicInteger()
        profile.refreshEvent.observeForever { refreshed.incrementAndGet() }

        profile.loadUser(User(id = other, firstName = "Bob"))
        AppStart.waitUntil("the profile") { fetched.get() == 1 && refreshed.get() == 1 }
        assertTrue(profile.isMeLive.value != true && profile.isFollowing.value != true)

        profile.onFriendClicked()
        AppStart.waitUntil("the add-friend question") { askAdd.get() != null }
        assertTrue(askAdd.get())

        // The confirmation's positive answer.
        profile.doFriendAction()
        AppStart.waitUntil("the request sent") { refreshed.get() == 2 }
        profile.reloadData2()
        AppStart.waitUntil("the reloaded profile") { fetched.get() == 2 }
        assertTrue(profile.isFollowing.value == true)
    }
}
