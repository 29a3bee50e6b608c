package com.talrania.feeds

import android.app.Application
import com.talrania.AppStart.waitUntil
import android.os.Looper
import com.talrania.AppStart
import com.talrania.content.post.model.ViewableMedia
import com.talrania.core.signInAs
import feed2.NewFeedViewModel
import feed2.PersonaMediaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import persona.PersonaRepository
import persona.gallery.PersonaGalleryViewModel

/**
 * A persona's feed tabs and its media gallery, through the view models the tabs
 * (feed2) and PersonaGalleryActivity use, against the stand-in server: the new feed lists the posts
 * sent to the persona, the menu's country filter keeps those of writers from the user's country,
 * and the gallery opened from the media tab shows the handed-over media, then pages on.
 */
@RunWith(RobolectricTestRunner::class)
class PersonaFeedsTest {

    private val server get() = AppStart.server()
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = AppStart.resetAppSingletons()

    @Test
    fun newFeedAndCountryFilter_mediaGalleryPagesOn() {
        val me = user(75)
        val local = user(75)
        val abroad = user(44)
        val game = server.createProfile(me, "game", "Chess")
        val opening = post(local, game, "\"opening\"")
        val endgame = post(abroad, game, "\"endgame\"")
        val boards = (1..8).map {
            post(local, game, "\"board $it\", \"medias\": [{\"type\": \"photo\", \"element\": {\"path\": \"https://cdn.example/$it.jpg\"}}]")
        }
        // Made on the main thread, as the app's screens do (see FeedsTest).
        PersonaRepository.getInstance(app)
        signInAs(app, me)

        val feed = NewFeedViewModel(app)
        feed.startLoading(game)
        // The first answer is empty with a progress row, which the list's load-more listener
        // answers with the first page.
        waitUntil { !feed.initialLoading.get() && !feed.retryState.get() }
        feed.startLoad()
        waitUntil { feed.innerData.isNotEmpty() && !feed.retryState.get() }
        assertEquals(boards.reversed() + endgame + opening, feed.innerData.map { it.id })
        // The filter of the profile's menu (PersonaViewModel.filterState, observed by the tab).
        feed.setFiltered(true)
        waitUntil { endgame !in feed.innerData.map { it.id } && !feed.retryState.get() }
        assertEquals(boards.reversed() + opening, feed.innerData.map { it.id })

        // The media tab, then its third photo tapped: the gallery gets the tab's first five.
        val media = PersonaMediaViewModel(app)
        media.loadForPersona(game)
        waitUntil { !media.initialLoading.get() && !media.retryState.get() }
        media.startLoad()
        waitUntil { media.innerData.size == 8 && !media.retryState.get() }
        val handed = media.innerData.toPlainList().take(5)
        val gallery = PersonaGalleryViewModel(app)
        var pages = emptyList<Any?>()
        gallery.displayItems.observeForever { rows -> pages = rows.mapNotNull { it.content } }
        gallery.initGallery(game, 2, handed, handed[2].id)
        waitUntil { pages.size == 5 && !gallery.loading.get() }
        assertEquals(handed, pages)
        // Nearing the end, the pager asks for more: the rest comes from the server.
        assertTrue(gallery.hasMore())
        gallery.loadPage()
        waitUntil { pages.size == 8 }
        assertEquals(media.innerData.map { it.id }, pages.map { (it as ViewableMedia<*>).id })
    }

    /** A user of the stand-in server living in [country]. */
    private fun user(country: Int): String {
        val email = System.nanoTime().toString() + "@example.com"
        val id = server.createUser(email, AppStart.PASSWORD, "Ada", "Lovelace")
        AppStart.send(email, "PUT", "users/$id", "{\"country\": {\"id\": $country}}")
        return email
    }

    /** A post sent to [persona] as the composer sends it; [content] is the JSON after "content":. */
    private fun post(email: String, persona: Int, content: String): Int {
        val body = AppStart.postAs(email, "posts", "{\"profile_destination\": $persona, \"content\": $content}")
        return Regex("\"id\"\\s*:\\s*(\\d+)").find(body)!!.groupValues[1].toInt()
    }
}
