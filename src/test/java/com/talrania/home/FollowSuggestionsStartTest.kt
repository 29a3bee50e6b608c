package com.talrania.home

import android.view.View
import com.talrania.AppStart.views
import com.talrania.AppStart.texts
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.talrania.AppStart
import com.talrania.AppStart.waitUntil
import com.talrania.search.quick.suggestions.GroupSuggestionsFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Suggestions to follow. Nothing in the app shows them (GroupSuggestionsFragment, the one
 * suggestions list written, is added by no screen), so after the start the list is shown on a plain host
 * screen: the server's suggested group is listed, followed from its row (the row and the server show it
 * followed), and its name opens the group's profile.
 */
@RunWith(RobolectricTestRunner::class)
class FollowSuggestionsStartTest {

    @Test
    fun suggestedGroupListedFollowedFromItsRowAndOpened() {
        val start = AppStart.signedIn()
        val owner = "${System.nanoTime()}o@example.com"
        AppStart.server().createUser(owner, AppStart.PASSWORD, "Grace", "Hopper")
        val name = "Guild ${System.nanoTime()}"
        val group = AppStart.server().createProfile(owner, "group", name)
        suggest(owner, group, start.userId)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, GroupSuggestionsFragment()).commitNow()
        val list = views(host.window.decorView).filterIsInstance<RecyclerView>().first()
        waitUntil("the suggested group") { name in texts(list) }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }
        val follow = views(row).filterIsInstance<TextView>().first { it.hasOnClickListeners() && it.text != name }
        val before = follow.text.toString()
        follow.performClick()
        waitUntil("the group followed") { AppStart.server().roleIn(group, start.userId) == "member" }
        waitUntil("the row shown followed") { follow.text.toString() != before }

        views(row).filterIsInstance<TextView>().first { it.text == name }.performClick()
        val profile = AppStart.next(host)
        assertTrue(name in texts(profile.window.decorView))
    }

    /** The group's owner suggests it to the user, as SuggestPersonaActivity sends it. */
    private fun suggest(owner: String, group: Int, userId: Int) {
        AppStart.postAs(owner, "profiles/$group/suggests/multiple", "[$userId]")
    }
}
