/*
 * Checks that a game master who is not the owner cannot hand a group over. A helper builds the
 * group on the server: the owner creates it, the second user joins it, and the owner makes that
 * user game master. The test then signs in as the game master and drives GameMasterViewModel
 * through initialize, onBlockUser and flushPendingUser, in that order. It waits for exactly one
 * error signal, checks that appliedUser never emitted, and refetches the group to confirm that its
 * owner id is unchanged.
 */
package com.talrania.persona

import android.app.Application
import com.talrania.AppStart.waitUntil
import app.api.ApiClient
import app.cache2.ContentRepository
import app.persona.ui.GameMasterViewModel
import com.talrania.AppStart
import com.talrania.api.model.IdRequest
import com.talrania.core.signInAs
import com.talrania.persona.model.Group
import com.talrania.user.model.User
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/**
 * Change owner's error path (ChangeOwnerActivity's GameMasterViewModel; the owner's
 * hand-over itself is in PersonaStartTest): a game master who is not the owner is refused and told so.
 */
@RunWith(RobolectricTestRunner::class)
class ChangeOwnerTest {

    companion object {
        /**
         * This is a getter, so each use reads AppStart.server() again rather than a value stored
         * once.
         */
        private val server: StubServer get() = AppStart.server()
    }

    private lateinit var app: Application
    /**
     * The o and m suffixes keep the two addresses distinct even if both nanoTime reads were equal.
     */
    private val ownerEmail = System.nanoTime().toString() + "o@example.com"
    private val masterEmail = System.nanoTime().toString() + "m@example.com"

    @Before
    fun setUp() {
        AppStart.resetAppSingletons()
        app = RuntimeEnvironment.getApplication()
    }

    @Test
    fun aGamemasterCannotHandOverTheGroup() {
        // The Triple's order is the group id, the owner's id, then the game master as returned by
        // signInAs.
        val (groupId, ownerId, master) = groupWithGamemaster()
        signInAs(app, masterEmail)

        val viewModel = GameMasterViewModel(app)
        var errors = 0
        // Every emission increments the counter, so the wait below fails to hold if a second error
        // arrives first.
        viewModel.errorSignal.observeForever { errors++ }
        var applied: User? = null
        // applied stays null unless appliedUser emits, which the refused hand-over must never do.
        viewModel.appliedUser.observeForever { applied = it }
        viewModel.initialize(groupId)
        viewModel.onBlockUser(master)
        viewModel.flushPendingUser()
        waitUntil { errors == 1 }
        assertNull(applied)
        // The owner is read back through the repository's fetcher, not from the view model, to
        // compare against the id the server gave at creation.
        assertEquals(ownerId, owner(groupId).id)
    }

    /** A group of a new owner ([ownerEmail]), with a second user who joined it and was made game master by the owner. */
    private fun groupWithGamemaster(): Triple<Int, Int, User> {
        val ownerId = server.createUser(ownerEmail, AppStart.PASSWORD, "Grace", "Hopper")
        server.createUser(masterEmail, AppStart.PASSWORD, "Ada", "Lovelace")
        val groupId = server.createProfile(ownerEmail, "group", "Guild")
        // The same api object sends the join as the game master and the role change as the owner.
        // It follows whichever identity the latest signInAs set, so the sign-ins must stay in this
        // order.
        val api = ApiClient.getInstance(app).apiService
        val master = signInAs(app, masterEmail)
        // The relation has to exist before the owner can update its role to gamemaster.
        api.createRelation(groupId).blockingAwait()
        signInAs(app, ownerEmail)
        api.updateRelation(groupId, master.id,
                "{\"role\":\"gamemaster\"}".toRequestBody("application/json".toMediaType())).blockingAwait()
        return Triple(groupId, ownerId, master)
    }

    private fun owner(groupId: Int): User {
        val group = ContentRepository.getInstance(app).personaFetcher.fetch(IdRequest(groupId))
                .subscribeOn(Schedulers.io()).blockingGet() as Group
        return group.owner!!
    }
}
