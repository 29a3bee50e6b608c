package com.talrania.persona

import com.talrania.core.signInAs
import com.talrania.AppStart.waitUntil
import android.app.Application
import android.os.Looper
import app.cache2.ContentRepository
import app.persona2.GameProfileViewModel
import app.persona2.GroupProfileViewModel
import com.talrania.AppStart
import com.talrania.api.model.IdRequest
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * The follow button of a persona profile (app/persona2 PersonaViewModel): a game is followed and left
 * on the server with the button's state following; leaving a private group first asks for a
 * confirmation and changes nothing until it is given.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileFollowTest {

    companion object {
        private const val PASSWORD = "secret-pw"
        private val server: StubServer get() = AppStart.server()
    }

    private lateinit var app: Application

    @Before
    fun setUp() {
        AppStart.resetAppSingletons()
        app = RuntimeEnvironment.getApplication()
    }

    @Test
    fun followAndLeaveAGameFromItsProfile() {
        val ownerEmail = System.nanoTime().toString() + "o@example.com"
        server.createUser(ownerEmail, PASSWORD, "Grace", "Hopper")
        val email = System.nanoTime().toString() + "@example.com"
        server.createUser(email, PASSWORD, "Ada", "Lovelace")
        signIn(email)
        val gameId = server.createProfile(ownerEmail, "game", "Zelda")
        val game = persona(gameId) as Game

        val viewModel = GameProfileViewModel(app)
        var followed = 0
        viewModel.followSubject.observeForever { followed++ }
        viewModel.start(game)
        waitUntil { !viewModel.loadingState.get() }
        assertFalse(viewModel.getFollowState().get())
        val before = persona(gameId).userCount!!

        viewModel.onFollowClicked()
        waitUntil { followed == 1 }
        assertTrue(viewModel.getFollowState().get())
        assertEquals(before + 1, persona(gameId).userCount)

        viewModel.onFollowClicked()
        waitUntil { persona(gameId).userCount == before }
        assertFalse(viewModel.getFollowState().get())
        assertEquals(1, followed)
    }

    @Test
    fun leavingAPrivateGroupAsksFirst() {
        val email = System.nanoTime().toString() + "@example.com"
        server.createUser(email, PASSWORD, "Ada", "Lovelace")
        signIn(email)
        val groupId = server.createProfile(email, "private_group", "Secret")
        val group = persona(groupId) as Group

        val viewModel = GroupProfileViewModel(app)
        var asked = 0
        viewModel.leavePrivateGroupSubject.observeForever { asked++ }
        viewModel.start(group)
        waitUntil { !viewModel.loadingState.get() }
        assertTrue(viewModel.getFollowState().get())
        val members = persona(groupId).userCount

        viewModel.onFollowClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, asked)
        assertTrue(viewModel.getFollowState().get())
        assertEquals(members, persona(groupId).userCount)
    }

    private fun signIn(email: String) {
        val user = signInAs(app, email)
        // The user's stored profile info, as the profile screen leaves it (its counters change on follow).
        ContentRepository.getInstance(app).userProfile.get(IdRequest(user.id)).subscribeOn(Schedulers.io()).blockingGet()
    }

    /** The persona as the server gives it now. */
    private fun persona(id: Int) =
        ContentRepository.getInstance(app).personaFetcher.fetch(IdRequest(id)).subscribeOn(Schedulers.io()).blockingGet()

}
