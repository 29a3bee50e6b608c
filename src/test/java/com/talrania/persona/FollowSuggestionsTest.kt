package com.talrania.persona

import android.app.Application
import com.talrania.AppStart.waitUntil
import android.os.Looper
import app.persona.search.GameSuggestionViewModel
import app.persona.search.GroupSuggestionViewModel
import app.persona.search.PersonaItemViewModel
import com.talrania.AppStart
import com.talrania.core.signInAs
import com.talrania.persona.model.Group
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
 * Suggestions to follow (issue 8, job 3; app/persona/search view models and their rows): the server's
 * suggested groups and games are listed by type, a group followed from its row shows followed.
 */
@RunWith(RobolectricTestRunner::class)
class FollowSuggestionsTest {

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
    fun suggestedGroupFollowedFromItsRow() {
        val ownerEmail = System.nanoTime().toString() + "o@example.com"
        server.createUser(ownerEmail, AppStart.PASSWORD, "Grace", "Hopper")
        val email = System.nanoTime().toString() + "@example.com"
        server.createUser(email, AppStart.PASSWORD, "Ada", "Lovelace")
        val groupId = server.createProfile(ownerEmail, "group", "Guild " + System.nanoTime())
        val gameId = server.createProfile(ownerEmail, "game", "Zelda " + System.nanoTime())
        signInAs(app, email)

        val games = GameSuggestionViewModel(app)
        games.onStart()
        waitUntil { games.innerData.any { it.id == gameId } }
        assertTrue(games.innerData.all { it.profileType == "game" })

        val groups = GroupSuggestionViewModel(app)
        groups.onStart()
        waitUntil { groups.innerData.any { it.id == groupId } }
        val group: Group = groups.innerData.first { it.id == groupId }
        val row = PersonaItemViewModel(app, group, 0, groups)
        val followed = mutableListOf<Boolean?>()
        row.followState.observeForever { followed += it }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, followed.last())

        row.follow()
        waitUntil { followed.size >= 3 && followed.last() == true }

    }
}
