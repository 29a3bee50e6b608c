package com.talrania.home

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.dialog.ConfirmDialogFragment
import com.talrania.AppStart.views
import com.talrania.AppStart.texts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.results.SearchViewModel
import app.search.SuggestionsFragment
import com.talrania.AppStart
import com.talrania.AppStart.waitUntil
import com.talrania.R
import com.talrania.search.result.SearchResultActivity
import com.talrania.search.result.detail.SearchDetailActivity
import com.talrania.ui.widget.PersonaSelectionView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Search from the program's start: Home's search box opens the suggestions overlay, which
 * completes the typed query from the server; the submitted query opens the results by section, a
 * player is befriended from its row there, the games section's "see all" opens its detail list, where a row
 * is followed and another opens its profile; the pros' detail list opens a pro's profile with its name;
 * back on Home, the query is in the overlay's history.
 */
@RunWith(RobolectricTestRunner::class)
class SearchStartTest {

    @Test
    fun searchBoxResultsSectionDetailRowsAndHistory() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val owner = "${System.nanoTime()}o@example.com"
        AppStart.server().createUser(owner, AppStart.PASSWORD, "Grace", "Hopper")
        val word = "Zq${System.nanoTime()}"
        // Six games: more than the results' preview of five, so the section offers "see all".
        val games = (1..6).map { AppStart.server().createProfile(owner, "game", "$word Quest $it") }
        AppStart.server().createProfile(owner, "group", "$word Club")
        AppStart.server().createProfile(owner, "pro", "$word Pro")
        val player = "${System.nanoTime()}p@example.com"
        AppStart.server().createUser(player, AppStart.PASSWORD, word, "Lee")

        val box = views(home.window.decorView).filterIsInstance<SearchView>().single()
        box.findViewById<View>(R.id.search_src_text)!!.requestFocus()
        waitUntil("the suggestions overlay") { home.supportFragmentManager.findFragmentByTag("search") is SuggestionsFragment }
        box.setQuery(word, false)
        step(home, "the autocomplete") { "$word Quest 1" in texts(home.window.decorView) }
        box.setQuery(word, true)

        val results = AppStart.next(home) as SearchResultActivity
        val list = views(results.window.decorView).filterIsInstance<RecyclerView>().first()
        step(results, "the result sections") { rows(list).flatMap { texts(it) }.containsAll(listOf("$word Quest 1", "$word Club", "$word Lee")) }
        assertEquals(listOf("Games", "Pros", "Groups", "Players"), rows(list).flatMap { texts(it) }.filter { it in listOf("Games", "Pros", "Groups", "Players") })
        // The player is befriended from the results' row (once the summary's loads have settled), once confirmed.
        waitUntil("the results loaded") { !ViewModelProvider(results).get(SearchViewModel::class.java).retryState.get() }
        views(rows(list).first { "$word Lee" in texts(it) }).filterIsInstance<PersonaSelectionView>().single().performClick()
        waitUntil("the friend request's confirm") { results.supportFragmentManager.fragments.any { it is ConfirmDialogFragment } }
        val confirm = results.supportFragmentManager.fragments.first { it is ConfirmDialogFragment } as ConfirmDialogFragment
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("the friend request sent") { start.userId in AppStart.server().friendRequestsTo(player) }
        clickable(rows(list).first { "Games" in texts(it) }).performClick()

        val detail = AppStart.next(results) as SearchDetailActivity
        val detailList = views(detail.window.decorView).filterIsInstance<RecyclerView>().first()
        step(detail, "the games of the query") { rows(detailList).flatMap { texts(it) }.containsAll(listOf("$word Quest 1", "$word Quest 6")) }
        assertFalse("$word Club" in rows(detailList).flatMap { texts(it) })
        views(rowWith(detailList, "$word Quest 2")).filterIsInstance<PersonaSelectionView>().single().performClick()
        waitUntil("the game followed") { AppStart.server().roleIn(games[1], start.userId) == "member" }
        clickable(rowWith(detailList, "$word Quest 1")).performClick()
        val profile = AppStart.next(detail)
        step(profile, "the game's profile") { "$word Quest 1" in texts(profile.window.decorView) }

        // The pros section's "see all": its row opens the pro's profile with what the server has for it.
        clickable(rows(list).first { "Pros" in texts(it) }).performClick()
        val pros = AppStart.next(results) as SearchDetailActivity
        val proList = views(pros.window.decorView).filterIsInstance<RecyclerView>().first()
        step(pros, "the pros of the query") { rows(proList).flatMap { texts(it) }.contains("$word Pro") }
        clickable(rowWith(proList, "$word Pro")).performClick()
        val pro = AppStart.next(pros)
        step(pro, "the pro's name, no \"0\"") { texts(pro.window.decorView).let { "$word Pro" in it && "0" !in it } }

        box.setQuery("", false)
        step(home, "the query in the history") { word in texts(home.window.decorView) }
    }

    /** Every row of the list, laid out at once. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(list.left, list.top, list.right, list.top + list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }.onEach { DataBindingUtil.getBinding<ViewDataBinding>(it)?.executePendingBindings() }
    }

    private fun rowWith(list: RecyclerView, text: String): View =
            (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }

    private fun clickable(row: View): View = views(row).first { it.hasOnClickListeners() }

    private fun step(screen: Activity, what: String, condition: () -> Boolean) = try {
        waitUntil(what) { condition() }
    } catch (e: AssertionError) {
        throw AssertionError(e.message + "; shown: " + texts(screen.window.decorView), e)
    }
}
