package com.talrania.user

import android.content.Context
import app.api.ApiClient
import com.talrania.AppStart
import app.blocked.BlockedUserRepository
import app.cache2.ContentRepository
import com.talrania.db.TalraniaDatabase
import com.talrania.user.model.LoginUser
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/**
 * Issue 11, blocked users (block from a profile, unblock from the blocked-users list): the blocked-user
 * store the profile and the list share (BlockedUserRepository) sends POST / DELETE users/{id}/block.
 */
@RunWith(RobolectricTestRunner::class)
class BlockedUsersTest {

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
    fun blockThenUnblockAUser() {
        val email = "${System.nanoTime()}ada@example.com"
        val me = server.createUser(email, "Secret-pw1", "Ada", "Lovelace")
        val other = server.createUser("${System.nanoTime()}bob@example.com", "Secret-pw1", "Bob", "Smith")
        val api = ApiClient.getInstance(app).apiService
        val auth = api.login(LoginUser(email, "Secret-pw1")).blockingGet()
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
            .putString("token", auth.token).putString("refreshToken", auth.refreshToken).commit()
        val repository = BlockedUserRepository(api, TalraniaDatabase.getDatabase(app).getBlockedUserDao(), ContentRepository.getInstance(app))

        assertTrue(repository.block(me, other).subscribeOn(Schedulers.io()).blockingGet().isSuccess)
        assertTrue(repository.fetchBlockedUsers(me, false).subscribeOn(Schedulers.io()).blockingGet().any { it.id == other })

        assertTrue(repository.unblock(me, other).subscribeOn(Schedulers.io()).blockingGet().isSuccess)
        assertFalse(repository.fetchBlockedUsers(me, false).subscribeOn(Schedulers.io()).blockingGet().any { it.id == other })
    }
}
