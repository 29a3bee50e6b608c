package com.talrania.user

import app.event.UserFriendsListViewModel
import com.talrania.AppStart
import com.talrania.core.signInAs
import com.talrania.user.model.User
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/**
 * Issue 11, job 2: a content list of another user's profile, the friends list (what
 * UserContentListActivity shows for "friends": FriendsListFragment on UserFriendsListViewModel with
 * the profile's user id; the screen joins the build with the profile page): the user's friends, read
 * from the server.
 */
@RunWith(RobolectricTestRunner::class)
class UserContentListsTest {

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
    fun friendsListOfAnotherUserShowsTheirFriends() {
        val n = System.nanoTime()
        val ada = "${n}ada@example.com"
        val bob = "${n}bob@example.com"
        val carol = "${n}carol@example.com"
        server.createUser(ada, AppStart.PASSWORD, "Ada", "Lovelace")
        val bobId = server.createUser(bob, AppStart.PASSWORD, "Bob", "Smith")
        val carolId = server.createUser(carol, AppStart.PASSWORD, "Carol", "Jones")
        server.makeFriends(bob, carol)
        val adaId = signInAs(app, ada).id
        server.makeFriends(bob, ada)

        val friends = UserFriendsListViewModel(app)
        var users: List<User> = emptyList()
        // The list's rows: one a user, then its footer rows.
        friends.items.observeForever { rows -> users = rows.mapNotNull { it.content as? User } }
        friends.setUserId(bobId)

        AppStart.waitUntil("Bob's friends") { users.size == 2 }
        assertEquals(setOf(adaId, carolId), users.map { it.id }.toSet())
    }
}
