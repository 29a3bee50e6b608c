package com.talrania.persona

import android.app.Application
import com.talrania.AppStart.waitUntil
import android.os.Looper
import app.api.ApiClient
import app.members.PersonaMembersViewModel
import app.persona.fans.PersonaFansViewModel
import app.persona.ui.MemberRelationItem
import com.talrania.AppStart
import com.talrania.core.signInAs
import com.talrania.user.model.User
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Members (issue 10, job 3; MemberManagementActivity's two tabs, PersonaFansViewModel and
 * PersonaMembersViewModel with their rows): the members tab lists the group's members, the banned tab
 * its banned users, and an unban from that tab frees the user on the server and drops the row.
 */
@RunWith(RobolectricTestRunner::class)
class MembersTest {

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
    fun membersAndBannedTabs_unbanFreesTheUser() {
        val ownerEmail = System.nanoTime().toString() + "o@example.com"
        val ownerId = server.createUser(ownerEmail, AppStart.PASSWORD, "Grace", "Hopper")
        val memberEmail = System.nanoTime().toString() + "m@example.com"
        server.createUser(memberEmail, AppStart.PASSWORD, "Ada", "Lovelace")
        val bannedEmail = System.nanoTime().toString() + "b@example.com"
        server.createUser(bannedEmail, AppStart.PASSWORD, "Alan", "Turing")
        val groupId = server.createProfile(ownerEmail, "group", "Guild")
        val api = ApiClient.getInstance(app).apiService
        val member = signInAs(app, memberEmail)
        api.createRelation(groupId).blockingAwait()
        val banned = signInAs(app, bannedEmail)
        api.createRelation(groupId).blockingAwait()
        signInAs(app, ownerEmail)
        api.banUser(groupId, banned.id).blockingAwait()

        val fans = PersonaFansViewModel(app)
        fans.initForPersona(groupId)
        waitUntil { fans.innerData.isNotEmpty() }
        assertEquals(setOf(ownerId, member.id), fans.innerData.map { it.id }.toSet())

        val bannedTab = PersonaMembersViewModel(app)
        val asked = mutableListOf<User>()
        bannedTab.selectedUser.observeForever { asked += it }
        var reloads = 0
        bannedTab.reloadEvents.observeForever { reloads++ }
        bannedTab.loadForPersona(groupId)
        waitUntil { bannedTab.innerData.isNotEmpty() }
        assertEquals(listOf(banned.id), bannedTab.innerData.map { it.user!!.id })

        MemberRelationItem(bannedTab.innerData.single(), 0, false, bannedTab).onBlockClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(banned.id), asked.map { it.id })
        bannedTab.unban()
        waitUntil { reloads == 1 }
        assertEquals(0, bannedTab.innerData.size)

        // Freed: the user can join the group again.
        signInAs(app, bannedEmail)
        api.createRelation(groupId).blockingAwait()
        signInAs(app, ownerEmail)
        val again = PersonaFansViewModel(app)
        again.initForPersona(groupId)
        waitUntil { again.innerData.size == 3 }
    }
}
