package com.talrania.persona

import android.app.Application
import com.talrania.AppStart.waitUntil
import android.os.Looper
import app.cache2.ContentRepository
import app.persona.ui.GroupEditViewModel
import com.talrania.AppStart
import com.talrania.api.model.IdRequest
import com.talrania.core.signInAs
import com.talrania.persona.model.Group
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
 * Create, edit and delete a group (issue 10, job 2; CreateEditGroupActivity's GroupEditViewModel on
 * ta/PersonaEditViewModel): the validate button is enabled only with a name, the new group is the
 * user's on the server, an edit is saved there, and a deleted group is gone.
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
    fun createEditAndDeleteAGroup() {
        val email = System.nanoTime().toString() + "@example.com"
        val userId = server.createUser(email, AppStart.PASSWORD, "Ada", "Lovelace")
        signInAs(app, email)

        val creator = GroupEditViewModel(app)
        val canValidate = mutableListOf<Boolean>()
        creator.refreshNeed.observeForever { canValidate += it }
        var created: Persona? = null
        creator.createdFollow.observeForever { created = it }
        creator.bindPersona(null)
        creator.name.set("")
        creator.name.set("Guild")
        assertEquals(listOf(false, true), canValidate)
        creator.validate()
        waitUntil { created != null }
        val group = fetch(created!!.id)
        assertEquals("Guild", group.name)
        assertEquals(userId, group.owner!!.id)

        val editor = GroupEditViewModel(app)
        editor.bindPersona(group)
        editor.description.set("A guild")
        var saved: Persona? = null
        editor.createdFollow.observeForever { saved = it }
        editor.validate()
        waitUntil { saved != null }
        assertEquals("A guild", fetch(group.id).description)

        var deleted = false
        editor.deleted.observeForever { deleted = true }
        editor.delete()
        waitUntil { deleted }
        assertTrue(runCatching { fetch(group.id) }.isFailure)
    }

    private fun fetch(id: Int) = ContentRepository.getInstance(app).personaFetcher.fetch(IdRequest(id))
            .subscribeOn(Schedulers.io()).blockingGet() as Group

}
