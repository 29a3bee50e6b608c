/*
 * Runs the app's view models against the server. The first test stores an automatic message from
 * one user to another, then signs in as the receiver and starts HomeViewModel. It checks the
 * starting feed page and the unread flag, then records tab and page events while selecting tabs.
 * The second test drives the query view model's mode and query events, then reads the history view
 * model's rows. Signing in here only writes a server token into the "user" preferences; each view
 * model built afterwards acts as that user.
 */
package com.talrania.persona

import com.talrania.AppStart
import com.talrania.AppStart.waitUntil
import android.app.Application
import android.content.Context
import android.os.Looper
import app.api.ApiClient
import com.talrania.R
import com.talrania.home.HomeViewModel
import com.talrania.messages.model.Message
import com.talrania.search.model.SearchElement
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
import app.search.SearchViewModel as QueryViewModel
import app.searchhistory.SearchViewModel as HistoryViewModel

/**
 * Home's tab rules and its unread-messages check at start, and the search box's rules (history under
 * four characters, autocomplete above, submitted queries saved once), through the app's own view models
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class HomeAndSearchRulesTest {

    companion object {
        /**
         * Both users in the first test are created with this password, separate from
         * AppStart.PASSWORD.
         */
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
    fun homeStartsOnTheFeed_unreadDiscussionMarksMessages_tabEventsOnlyAroundProfile() {
        val readerEmail = System.nanoTime().toString() + "@example.com"
        val readerId = server.createUser(readerEmail, PASSWORD, "Ada", "Lovelace")
        val writerEmail = System.nanoTime().toString() + "w@example.com"
        val writerId = server.createUser(writerEmail, PASSWORD, "Grace", "Hopper")
        signIn(writerEmail)
        // The writer's token is in prefs at this point, so the message is sent as the writer.
        // blockingGet makes it stored before the reader signs in.
        ApiClient.getInstance(app).apiService.sendAutoMessage(readerId, Message(senderId = writerId, content = "hi"))
                .subscribeOn(Schedulers.io()).blockingGet()
        signIn(readerEmail)

        val home = HomeViewModel(app)
        val tabEvents = mutableListOf<String?>()
        val pageEvents = mutableListOf<String?>()
        // Both observers record every emission, so the assertions below check the exact sequence.
        home.tabEvent.observeForever { tabEvents += it }
        home.pageEvent.observeForever { pageEvents += it }
        home.start(null)

        assertEquals("feed", home.currentPage.value)
        assertTrue(home.feedSelected.get())
        // The unread flag is set after start returns, so it is polled rather than asserted.
        waitUntil { home.unreadMessage }

        home.selectTab(R.id.mix)
        assertEquals("mix", home.currentPage.value)
        // Moving from feed to mix touches no profile tab, so no tab event is recorded.
        assertEquals(emptyList<String?>(), tabEvents)
        home.selectTab(R.id.profile)
        home.selectTab(R.id.profile)
        home.selectTab(R.id.notif)
        assertEquals("notifications", home.currentPage.value)
        // Moving into and out of profile only; reselecting the current tab gives a page event.
        assertEquals(listOf<String?>("profile", "notifications"), tabEvents)
        // Trace: mix to profile records tab event "profile". Profile again records page event
        // "profile". Profile to notif records tab event "notifications".
        assertEquals(listOf<String?>("profile"), pageEvents)
    }

    @Test
    fun queryUnderFourCharactersShowsHistory_submittedQuerySavedOnce_pickedEntryNotSavedAgain() {
        val search = QueryViewModel(app)
        val opened = mutableListOf<String?>()
        // The no-op observer keeps mode active; a LiveData derived by transformations only updates
        // its value while observed.
        search.mode.observeForever { }
        search.queryEvent.observeForever { opened += it }

        // "zel" has three characters and gives history; "zeld" has four and gives autocomplete.
        search.setQuery("zel")
        assertEquals("history", search.mode.value)
        search.setQuery("zeld")
        assertEquals("autocomplete", search.mode.value)

        search.submitQuery("zelda")
        // With savePost false the query still emits its event but is not stored, so only "zelda"
        // reaches the history.
        search.applyQuery("mario", savePost = false)
        assertEquals(listOf<String?>("zelda", "mario"), opened)

        // The history list: its header, then the one saved query.
        val history = HistoryViewModel(app)
        var rows: List<*>? = null
        history.items.observeForever { rows = it }
        // Two rows means the header plus one saved query; a stored "mario" would make three, and
        // the wait would never end.
        waitUntil { rows?.size == 2 }
        // The header is told apart by its Container type, and the entry by its SearchElement
        // content.
        assertEquals(R.id.history_header_view_type, (rows!![0] as app.list.Container<*>).type)
        assertEquals("zelda", ((rows!![1] as app.list.Container<*>).content as SearchElement).query)
    }

    private fun signIn(email: String) {
        // As the sign-in screen leaves it: the token in prefs "user".
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", server.tokenFor(email)).commit()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

}
