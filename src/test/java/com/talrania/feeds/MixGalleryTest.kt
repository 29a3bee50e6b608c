package com.talrania.feeds

import android.app.Application
import com.talrania.AppStart.waitUntil
import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import persona.PersonaRepository
import recent.PhotoBatch
import recent.RecentPhotosViewModel
import java.net.HttpURLConnection
import java.net.URL

/**
 * Issue 8, job 4 (a media row of the mix tab opens its gallery), through the view models of the
 * last-photos row and of LastPhotosGalleryActivity, against the stand-in server: a tapped photo
 * hands the row's photos and its position to the gallery, which shows them and pages on with the
 * older photos.
 */
@RunWith(RobolectricTestRunner::class)
class MixGalleryTest {

    private val server get() = AppStart.server()
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = AppStart.resetAppSingletons()

    @Test
    fun tappedPhotoOpensGalleryOverTheRow_galleryPagesOn() {
        val me = System.nanoTime().toString() + "@example.com"
        server.createUser(me, AppStart.PASSWORD, "Ada", "Lovelace")
        (1..24).forEach { photoPost(me, it) }
        PersonaRepository.getInstance(app)
        signInAs(app, me)

        val row = RecentPhotosViewModel(app)
        row.onStart()
        waitUntil { row.innerData.size >= 20 && !row.retryState.get() }
        var batch: PhotoBatch? = null
        row.getBatchLiveData().observeForever { batch = it }
        // The row's item tells its view model which photo was tapped.
        row.onProgress(row.innerData[3].id)
        assertEquals(3, batch!!.getIndex())

        // As LastPhotosListFragment → startMixGallery → MixGalleryActivity.onBindViewModel do.
        val gallery = LastPhotosViewModel(app)
        var pages = emptyList<Int>()
        gallery.displayItems.observeForever { rows -> pages = rows.mapNotNull { (it.content as? ImageWithPost)?.id } }
        gallery.start(batch!!.getIndex(), batch!!.getMedias(), null, -1)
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
        val http = URL(server.baseUrl() + "posts").openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Authorization", "Bearer " + server.tokenFor(email))
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use {
            it.write("{\"content\": \"board $n\", \"medias\": [{\"type\": \"photo\", \"element\": {\"path\": \"https://cdn.example/$n.jpg\"}}]}".toByteArray())
        }
        assertTrue(http.responseCode < 300)
    }
}
