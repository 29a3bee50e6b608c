package com.talrania.feeds

import android.app.Application
import com.talrania.AppStart.waitUntil
import android.content.Context
import android.os.Looper
import app.api.ApiClient
import app.compose.ComposeViewModel
import app.compose.PostCreatedInfo
import app.user.UserManager
import com.talrania.AppStart
import com.talrania.user.model.User
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import persona.PersonaRepository
import post.repository.PostRepository
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Compose: a mention picked in the composer is sent as its marker (the composer's screens, its
 * empty-post refusal and the feeds are tested from the start: posts/ComposeStartTest, posts/FeedStartTest).
 */
@RunWith(RobolectricTestRunner::class)
class FeedsTest {

    private val server: StubServer get() = AppStart.server()
    private lateinit var app: Application

    @Before
    fun setUp() {
        AppStart.resetAppSingletons()
        // The post store keeps the database of the test that made it (AppStart does not drop it).
        PostRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        app = RuntimeEnvironment.getApplication()
    }

    @Test
    fun composerSendsAMentionAsItsMarker() {
        signIn()
        val mentioned = System.nanoTime().toString() + "m@example.com"
        val mentionedId = server.createUser(mentioned, AppStart.PASSWORD, "Ada", "Byron")
        val compose = ComposeViewModel(app)
        val sent = mutableListOf<PostCreatedInfo?>()
        compose.getSentEvent().observeForever { sent += it }
        compose.bindPost(null, null, null, false, null, false)
        val picker = compose.getPickerState().get()!!
        // As the composer's layout does: its send state is observed.
        picker.validStatus.observeForever { }
        idle()

        compose.getMessageText().value = "hi @Ada x"
        compose.addMention(User(id = mentionedId), 3..6)
        idle()
        picker.sendMessage()
        waitUntil { sent.isNotEmpty() }
        val info = sent.single()!!
        assertFalse(info.repost || info.edit)
        // The mention is sent as its marker.
        assertEquals("hi [tag:user:$mentionedId] x", info.post.content)
    }

    private fun signIn(): String {
        val email = System.nanoTime().toString() + "@example.com"
        server.createUser(email, AppStart.PASSWORD, "Ada", "Lovelace")
        // As the sign-in screen and the splash leave it: the token in prefs "user", the user saved.
        // The persona store is made on the main thread first, as the app's screens do: made on an io
        // thread its list cache throws (its LiveSet posts its first value).
        PersonaRepository.getInstance(app)
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", server.tokenFor(email)).commit()
        ApiClient.getInstance(app).apiService.getCurrentUser()
            .flatMapCompletable { UserManager.getInstance(app).setCurrentUser2(it) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        return email
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

}
