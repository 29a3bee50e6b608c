package com.talrania.binding2

import android.app.Application
import com.talrania.AppStart.waitUntil
import android.os.Looper
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.cache2.ContentRepository
import app.databinding.ProfileHeaderBindingImpl
import app.persona2.GroupFollowButtonStyle
import app.persona2.GroupProfileViewModel
import com.talrania.AppStart
import com.talrania.R
import com.talrania.api.model.IdRequest
import com.talrania.core.signInAs
import com.talrania.persona.model.Group
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The followers part of a group's profile header (profile_part_followers bound to GroupProfileViewModel,
 * as profile_part_specific_group passes it on): the members count and the join button; a tap on the
 * button joins the group on the server and the button turns to the member state.
 */
@RunWith(RobolectricTestRunner::class)
class GroupHeaderBindingTest {

    private lateinit var app: Application

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Before
    fun setUp() {
        AppStart.resetAppSingletons()
        app = RuntimeEnvironment.getApplication()
        owner.registry.currentState = Lifecycle.State.RESUMED
    }

    @Test
    fun joinAGroupFromItsHeader() {
        val server = AppStart.server()
        val ownerEmail = System.nanoTime().toString() + "o@example.com"
        server.createUser(ownerEmail, "secret-pw", "Grace", "Hopper")
        val email = System.nanoTime().toString() + "@example.com"
        server.createUser(email, "secret-pw", "Ada", "Lovelace")
        signInAs(app, email)
        val groupId = server.createProfile(ownerEmail, "public_group", "Guild")

        val viewModel = GroupProfileViewModel(app)
        viewModel.start(persona(groupId) as Group)
        val view = LayoutInflater.from(app).inflate(R.layout.profile_part_followers, null)
        val header = ProfileHeaderBindingImpl(null, view).apply {
            lifecycleOwner = owner
            setPrimaryData(viewModel)
            setSecondaryData(GroupFollowButtonStyle.INSTANCE)
            setCount(R.plurals.profile_membersCount_label)
            setSelected(true)
        }
        waitUntil { header.executePendingBindings(); !viewModel.loadingState.get() && header.titleText.text.isNotEmpty() }

        assertEquals("1 member", header.titleText.text.toString())
        assertEquals(app.getString(R.string.generic_group_follow), header.labelText.text.toString())

        header.labelText.performClick()
        waitUntil { header.executePendingBindings(); persona(groupId).userCount == 2 }
        waitUntil { header.executePendingBindings(); header.labelText.text.toString() == app.getString(R.string.generic_group_unfollow) }
    }

    /** The persona as the server gives it now. */
    private fun persona(id: Int) =
        ContentRepository.getInstance(app).personaFetcher.fetch(IdRequest(id)).subscribeOn(Schedulers.io()).blockingGet()

}
