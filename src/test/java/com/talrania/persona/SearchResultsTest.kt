package com.talrania.persona

import android.app.Application
import com.talrania.AppStart.waitUntil
import android.os.Looper
import app.list.Container
import app.results.SearchSectionItem
import app.results.SectionHeader
import app.search2.GameSearchViewModel
import com.talrania.AppStart
import com.talrania.R
import com.talrania.core.signInAs
import com.talrania.persona.model.Persona
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import app.results.SearchViewModel as ResultsViewModel

/**
 * Search results (issue 8, job 2; SearchResultActivity's app/results SearchViewModel and
 * SearchDetailActivity's app/search2 view models): a submitted query gives one section a type with
 * its header, a header opens its type's detail list, which lists the matches.
 */
@RunWith(RobolectricTestRunner::class)
class SearchResultsTest {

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
    fun sectionsByTypeAndAHeaderOpensItsDetailList() {
        val word = "Zq" + System.nanoTime()
        val email = System.nanoTime().toString() + "@example.com"
        server.createUser(email, AppStart.PASSWORD, "Ada", "Lovelace")
        val gameId = server.createProfile(email, "game", "$word Quest")
        val groupId = server.createProfile(email, "group", "$word Club")
        signInAs(app, email)

        val results = ResultsViewModel(app)
        var items: List<Container<*>> = emptyList()
        results.items.observeForever { items = it }
        val opened = mutableListOf<String>()
        results.selectedType.observeForever { opened += it }
        results.search(word)
        waitUntil { items.isNotEmpty() }
        val headers = items.filter { it.type == R.id.search_result_header }.map { it.content as SectionHeader }
        assertEquals(listOf("game", "group"), headers.map { it.type })
        assertEquals(listOf(gameId, groupId), items.filter { it.type == R.id.classic_view_type }.map { (it.content as Persona).id })

        SearchSectionItem(headers.first(), 0, results).onHeaderClicked()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("game"), opened)

        val detail = GameSearchViewModel(app)
        detail.search(word)
        waitUntil { detail.innerData.isNotEmpty() }
        assertEquals(listOf(gameId), detail.innerData.map { it.id })
    }
}
