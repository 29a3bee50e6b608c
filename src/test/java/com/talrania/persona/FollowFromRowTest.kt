package com.talrania.persona

import com.talrania.core.signInAs
import com.talrania.AppStart.waitUntil
import com.talrania.AppStart
import android.app.Application
import android.os.Looper
import app.cache2.ContentRepository
import app.persona.GameItemViewModel
import app.search2.GameSearchViewModel
import com.talrania.api.model.IdRequest
import com.talrania.persona.model.Game
import com.talrania.persona.model.PersonaInfo
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persona.PersonaRepository
import stubserver.StubServer

/**
 * Following a game from its row (app/persona PersonaItemViewModel on a persona list's view model):
 * the row's label, the stored role and the server's relation change together, and unfollowing reverts
 * them.
 */
@RunWith(RobolectricTestRunner::class)
class FollowFromRowTest {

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
    fun followAndUnfollowAGameFromItsRow() {
        val ownerEmail = System.nanoTime().toString() + "o@example.com"
        server.createUser(ownerEmail, PASSWORD, "Grace", "Hopper")
        val email = System.nanoTime().toString() + "@example.com"
        server.createUser(email, PASSWORD, "Ada", "Lovelace")
        val user = signInAs(app, email)
        // The user's stored profile info, as the profile screen leaves it (its counters change on follow).
        ContentRepository.getInstance(app).userProfile.get(IdRequest(user.id)).subscribeOn(Schedulers.io()).blockingGet()
        val gameId = server.createProfile(ownerEmail, "game", "Zelda")
        val game = ContentRepository.getInstance(app).personaFetcher.get(IdRequest(gameId))
                .subscribeOn(Schedulers.io()).blockingGet() as Game

        val row = GameItemViewModel(app, game, 0, GameSearchViewModel(app))
        val labels = mutableListOf<Int?>()
        row.followLabel.observeForever { labels += it }
        var stored: PersonaInfo? = null
        PersonaRepository.getInstance(app).observePersonaInfo(game).observeForever { stored = it }
        row.onBind()
        waitUntil { row.followable.get() }
        assertEquals(0, row.followLabel.value)
        val before = followers(gameId)!!

        row.onFollowClick()
        waitUntil { stored?.role == "member" }
        assertEquals(2, row.followLabel.value)
        assertEquals(before + 1, followers(gameId))

        row.onFollowClick()
        waitUntil { stored?.role == "none" }
        assertEquals(0, row.followLabel.value)
        assertEquals(before, followers(gameId))
    }

    /** The game's follower count as the server gives it now. */
    private fun followers(gameId: Int): Int? =
        ContentRepository.getInstance(app).personaFetcher.fetch(IdRequest(gameId))
                .subscribeOn(Schedulers.io()).blockingGet().userCount

}
