package com.talrania.feeds

import android.app.Application
import com.talrania.AppStart.waitUntil
import app.ixvorio.LastPhotosViewModel
import com.talrania.AppStart
import com.talrania.content.post.model.ImageWithPost
import com.talrania.core.signInAs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import persona.PersonaRepository
import recent.RecentPhotosViewModel

/**
 * The mix gallery's paging rule (the tap from the mix tab to the gallery is in
 * home/MixTabStartTest), through the view models of the last-photos row and of
 * LastPhotosGalleryActivity, against the stand-in server: the gallery shows the row's photos at the
 * tapped position and, nearing the end, pages on with the older photos.
 */
@RunWith(RobolectricTestRunner::class)
class MixGalleryTest {

    private val server get() = AppStart.server()
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = AppStart.resetAppSingletons()

    @Test
    fun galleryShowsTheRowsPhotosAndPagesOn() {
        val me = System.nanoTime().toString() + "@example.com"
        server.createUser(me, AppStart.PASSWORD, "Ada", "Lovelace")
        (1..24).forEach { photoPost(me, it) }
        PersonaRepository.getInstance(app)
        signInAs(app, me)

        val row = RecentPhotosViewModel(app)
        row.onStart()
        waitUntil { row.innerData.size >= 20 && !row.retryState.get() }
        // As LastPhotosListFragment → startMixGallery → MixGalleryActivity.onBindViewModel do.
        val gallery = LastPhotosViewModel(app)
        var pages = emptyList<Int>()
        gallery.displayItems.observeForever { rows -> pages = rows.mapNotNull { (it.content as? ImageWithPost)?.id } }
        gallery.start(3, row.innerData.toList(), null, -1)
        waitUntil { pages.size == 20 && !gallery.loading.get() }
        assertEquals(3, gallery.selectedIndex)
        assertEquals(row.innerData.map { it.id }, pages)
        // Nearing the end, the pager asks for more: the older photos follow.
        assertTrue(gallery.hasMore())
        gallery.loadPage()
        waitUntil { pages.size >= 24 }
        assertEquals(pages.distinct(), pages)
        assertTrue(pages.drop(20).all { it < pages[19] })
    }

    /** A post with one photo, as the composer sends it. */
    private fun photoPost(email: String, n: Int) {
        AppStart.postAs(email, "posts", "{\"content\": \"board $n\", \"medias\": [{\"type\": \"photo\", \"element\": {\"path\": \"https://cdn.example/$n.jpg\"}}]}")
    }
}
