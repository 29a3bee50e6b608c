/*
 * Covers two rules of GroupEditViewModel in one test. First, a creator bound to no persona records
 * each refreshNeed value while the name is set and then cleared. Second, a group created on the
 * server is fetched, bound to a second editor and deleted. Once the deleted signal fires, a fresh
 * fetch of the same id must fail.
 */
package com.talrania.persona

import android.app.Application
import com.talrania.AppStart.waitUntil
import app.cache2.ContentRepository
import app.persona.ui.GroupEditViewModel
import com.talrania.AppStart
import com.talrania.api.model.IdRequest
import com.talrania.core.signInAs
import com.talrania.persona.model.Group
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/**
 * The group editor's rules the start test (PersonaStartTest: create, then edit from the profile) does not take
 * (GroupEditViewModel on PersonaEditViewModel): validate stays disabled without a name, and
 * a deleted group is gone from the server.
 */
@RunWith(RobolectricTestRunner::class)
class GroupEditorTest {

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
    fun validateNeedsAName_deletedGroupIsGone() {
        val email = System.nanoTime().toString() + "@example.com"
        server.createUser(email, AppStart.PASSWORD, "Ada", "Lovelace")
        signInAs(app, email)

        val creator = GroupEditViewModel(app)
        val canValidate = mutableListOf<Boolean>()
        // Each emission is appended, so the list shows both the order and the count of the values.
        creator.refreshNeed.observeForever { canValidate += it }
        creator.bindPersona(null)
        creator.name.set("Guild")
        creator.name.set("")
        // Setting "Guild" gives true and the empty string gives false. Exactly two entries also
        // means bindPersona(null) emitted nothing, and neither set emitted twice.
        assertEquals(listOf(true, false), canValidate)

        val group = fetch(server.createProfile(email, "group", "Guild"))
        val editor = GroupEditViewModel(app)
        editor.bindPersona(group)
        var deleted = false
        editor.deleted.observeForever { deleted = true }
        editor.delete()
        waitUntil { deleted }
        // runCatching catches the exception that blockingGet throws when the fetch errors. A
        // failed cast would also count as failure.
        assertTrue(runCatching { fetch(group.id) }.isFailure)
    }

    /**
     * The fetch blocks on the io scheduler and casts its result to Group, the same way the owner
     * helper in the change-owner test does.
     */
    private fun fetch(id: Int) = ContentRepository.getInstance(app).personaFetcher.fetch(IdRequest(id))
            .subscribeOn(Schedulers.io()).blockingGet() as Group

}
