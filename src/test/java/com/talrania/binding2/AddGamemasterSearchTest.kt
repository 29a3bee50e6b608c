/*
 * Builds a group owned by one user with a second user as a member, then drives
 * GamemasterSearchViewModel directly, binding it to activity_add_gamemaster only so the search box
 * can be pressed. Observers on confirmRequest and appliedUser record what the view model gives
 * out: after onBlockUser only the proposal holds the member, and once applyRelationChange has had
 * the server's answer the applied user arrives.
 */
package com.talrania.binding2

import android.app.Application
import com.talrania.AppStart.waitUntil
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.api.ApiClient
import app.callback3.GamemasterSearchViewModel
import app.databinding.SearchBinding
import com.talrania.AppStart
import com.talrania.R
import com.talrania.core.signInAs
import com.talrania.user.model.User
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Adding a game master (activity_add_gamemaster bound to GamemasterSearchViewModel): once the owner has
 * used the search box, the member picked is only proposed for confirmation; the confirmed member is then
 * made game master on the server.
 */
@RunWith(RobolectricTestRunner::class)
class AddGamemasterSearchTest {

    @Test
    fun aMemberPickedFromTheSearchIsConfirmedFirst() {
        AppStart.resetAppSingletons()
        val app: Application = RuntimeEnvironment.getApplication()
        val server = AppStart.server()
        val ownerEmail = System.nanoTime().toString() + "o@example.com"
        server.createUser(ownerEmail, "secret-pw", "Grace", "Hopper")
        val email = System.nanoTime().toString() + "@example.com"
        server.createUser(email, "secret-pw", "Ada", "Lovelace")
        // The returned id is the group both the join and initialize use.
        val groupId = server.createProfile(ownerEmail, "public_group", "Guild")
        // The member signs in to join the group; blockingAwait on the io scheduler ends only once
        // the relation exists, and then the owner signs back in for the rest.
        signInAs(app, email)
        ApiClient.getInstance(app).apiService.createRelation(groupId).subscribeOn(Schedulers.io()).blockingAwait()
        signInAs(app, ownerEmail)

        val viewModel = GamemasterSearchViewModel(app)
        var proposed: User? = null
        var applied: User? = null
        // observeForever needs no lifecycle owner; both observers are attached before any call, so
        // no value is missed.
        viewModel.confirmRequest.observeForever { proposed = it }
        viewModel.appliedUser.observeForever { applied = it }
        viewModel.initialize(groupId)
        // initialize loads the members asynchronously; waitUntil runs the main looper until the
        // member's row is in innerData.
        waitUntil { viewModel.innerData.any { it.user?.firstName == "Ada" } }
        val member = viewModel.innerData.first { it.user?.firstName == "Ada" }.user!!

        // Wrapped in AppTheme so the layout's themed views inflate.
        val binding = SearchBinding(null, LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme)).inflate(R.layout.activity_add_gamemaster, null))
        binding.setViewModel(viewModel)
        binding.executePendingBindings()
        binding.searchView.performClick()

        viewModel.onBlockUser(member)
        // Delivers values posted to the main looper before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(member, proposed)
        // Still null: picking the member changed nothing on the server.
        assertNull(applied)

        viewModel.applyRelationChange(member)
        // The applied user is given only after the server call returns, so the test waits for it.
        waitUntil { applied != null }
        assertEquals(member, applied)
    }
}
