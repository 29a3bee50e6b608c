package com.talrania.persona

import com.talrania.core.signInAs
import com.talrania.AppStart.waitUntil
import com.talrania.AppStart
import android.app.Application
import android.os.Looper
import app.api.ApiClient
import app.cache2.ContentRepository
import app.friends.suggest.TorriTecViewModel
import com.talrania.api.model.IdRequest
import com.talrania.persona.model.Persona
import io.reactivex.schedulers.Schedulers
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
 * Suggesting a game to friends (the view model of DefaultSuggestPersonaActivity): the friends who do not
 * follow it are listed, and the picked ones are sent to profiles/{id}/suggests/multiple, which notifies
 * them.
 */
@RunWith(RobolectricTestRunner::class)
class SuggestPersonaTest {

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
    fun pickedFriendsAreSentTheSuggestionAndNotified() {
        val email = System.nanoTime().toString() + "@example.com"
        server.createUser(email, PASSWORD, "Ada", "Lovelace")
        val friendEmail = System.nanoTime().toString() + "f@example.com"
        val friendId = server.createUser(friendEmail, PASSWORD, "Grace", "Hopper")
        server.makeFriends(email, friendEmail)
        val gameId = server.createProfile(email, "game", "Metroid")
        signIn(email)
        val game = ContentRepository.getInstance(app).personaFetcher.get(IdRequest(gameId))
                .subscribeOn(Schedulers.io()).blockingGet()

        val suggest = TorriTecViewModel<Persona>(app)
        val results = mutableListOf<Boolean?>()
        suggest.resultEvent.observeForever { results += it }
        suggest.bindPersona(game)
        waitUntil { suggest.innerData.any { it.id == friendId } }

        suggest.onItemSelected(friendId, true)
        suggest.sendSuggestions()
        waitUntil { results.isNotEmpty() }
        assertEquals(listOf<Boolean?>(true), results)

        signIn(friendEmail)
        val notifications = ApiClient.getInstance(app).apiService.getNotifications(null, null, 50)
                .subscribeOn(Schedulers.io()).blockingGet().string()
        assertTrue(notifications, notifications.contains("profile_suggested"))
    }

    private fun signIn(email: String) {
        signInAs(app, email)
    }
}
