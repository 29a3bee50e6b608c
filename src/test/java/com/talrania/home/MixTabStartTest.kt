package com.talrania.home

import android.app.Activity
import com.talrania.AppStart.postAs
import com.talrania.AppStart.views
import com.talrania.AppStart.texts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.talrania.AppStart
import com.talrania.AppStart.waitUntil
import com.talrania.R
import com.talrania.mixtop.content.MixTopListActivity
import com.talrania.mixtop.gallery.LastPhotosGalleryActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The mix tab from the program's start: the recent page lists the latest games and images,
 * a list's title ("see all") opens MixTopListActivity for its type, a photo opens its gallery; the Top tab
 * lists the top games.
 */
@RunWith(RobolectricTestRunner::class)
class MixTabStartTest {

    @Test
    fun recentAndTopPages_seeAllOpensTheTypesList_photoOpensTheGallery() {
        val owner = "${System.nanoTime()}o@example.com"
        AppStart.server().createUser(owner, AppStart.PASSWORD, "Grace", "Hopper")
        AppStart.server().createProfile(owner, "game", "Mixgame ${System.nanoTime()}")
        postAs(owner, "posts", "{\"content\": \"board\", \"medias\": [{\"type\": \"photo\", \"element\": {\"path\": \"https://cdn.example/1.jpg\"}}]}")
        val home = AppStart.signedIn().screen(HomeActivity::class.java)

        home.findViewById<View>(R.id.mix)!!.performClick()
        step(home, "the latest games and images") {
            rows(home.findViewById(R.id.mix_last_games)!!).flatMap { texts(it) }.any { it.isNotBlank() } && photoTile(home.findViewById(R.id.mix_last_photos)!!) != null
        }
        home.findViewById<ViewGroup>(R.id.mix_last_games)!!.let { views(it).first { v -> v is TextView && v.text == "Latest games" } }.performClick()
        val games = AppStart.next(home) as MixTopListActivity
        // The full list of the latest games: its title and game rows with their follower counts.
        step(games, "the full list of the latest games") { texts(games.window.decorView).let { "Latest games" in it && it.any { t -> t.matches(Regex("\\d+ fans?")) } } }

        photoTile(home.findViewById(R.id.mix_last_photos)!!)!!.performClick()
        AppStart.next(home) as LastPhotosGalleryActivity

        // The pager laid out the top page beside the recent one; its tab keeps the top games shown.
        views(home.window.decorView).first { it is TextView && it.text == "Top" }.let { it.parent as View }.performClick()
        step(home, "the top games on the Top tab") { rows(home.findViewById(R.id.mix_top_games)!!).flatMap { texts(it) }.any { it.isNotBlank() } }
    }

    private fun photoTile(section: View): View? = rows(section).flatMap { views(it) }.firstOrNull { it.hasOnClickListeners() }

    /** The rows of the section's list; they are as wide as the screen, so each is scrolled in and laid out. */
    private fun rows(section: View): List<View> {
        val list = views(section).filterIsInstance<RecyclerView>().first()
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { position ->
            list.scrollToPosition(position)
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            list.layout(list.left, list.top, list.right, list.top + list.measuredHeight)
            list.findViewHolderForAdapterPosition(position)?.itemView?.also { DataBindingUtil.getBinding<ViewDataBinding>(it)?.executePendingBindings() }
        }
    }

    private fun step(screen: Activity, what: String, condition: () -> Boolean) = try {
        waitUntil(what) { condition() }
    } catch (e: AssertionError) {
        throw AssertionError(e.message + "; shown: " + texts(screen.window.decorView), e)
    }
}
