package com.talrania.content

import android.content.Context
import app.list.Container
import app.social.PostChildrenViewModel
import com.talrania.AppStart
import com.talrania.R
import com.talrania.content.post.model.ImageWithPost
import com.talrania.content.post.model.Link
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.Video
import com.talrania.content.post.model.VideoMedia
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import post.gallery.PostGalleryViewModel
import post.media.PostMediaViewModel

/**
 * The rules the galleries and the reposters list rest on, through the view models
 * their screens use: which media of a post a gallery shows and in which order, the page title, the photo
 * grid's photos, and the reposters list showing each persona once, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class GalleryRulesTest {

    private val photo = PhotoMedia(id = 1, media = Photo(11, "https://cdn.example/p-o.jpg"))
    private val video = VideoMedia(id = 2, media = Video(12, path = "https://cdn.example/v.mp4"))
    private val article = LinkMedia(id = 3, media = Link(13, target = "http://example.org/a", title = "An article"))
    private val secureLink = LinkMedia(id = 4, media = Link(14, target = "https://example.org/b", title = "Secure"))
    private val post = Post(7, content = "trip", medias = listOf(video, article, secureLink, photo))

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun shown(rows: List<Container<*>>) = rows.filter { it.type == R.id.classic_view_type }.map { it.content }

    /** Photos come first; a plain http link with text is left out; each page carries the opened post. */
    @Test
    fun postGalleryShowsPhotosFirstAndTitlesPages() {
        val vm = PostGalleryViewModel(RuntimeEnvironment.getApplication())
        var rows: List<Container<*>> = emptyList()
        vm.displayItems.observeForever { rows = it }
        vm.pageTitle.observeForever { }
        vm.loadPostMedias(post, 1)
        ShadowLooper.idleMainLooper()

        val pages = shown(rows)
        assertEquals(listOf(1, 2, 4), pages.map { (it as ImageWithPost).id })
        assertEquals(listOf(post, post, post), pages.map { (it as ImageWithPost).post })
        // The pager's binding writes the shown page into indexLiveData.
        vm.indexLiveData.value = 1
        assertEquals("2 / 3", vm.pageTitle.value)
    }

    /** The photo grid of a post lists its photos only. */
    @Test
    fun photoGridKeepsPhotosOnly() {
        val vm = PostMediaViewModel(RuntimeEnvironment.getApplication())
        var rows: List<Container<*>> = emptyList()
        vm.items.observeForever { rows = it }
        vm.loadPhotos(post)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Any?>(photo), shown(rows))
    }

    /** Two reposts by one user and one by another list two personas, the latest reposter first. */
    @Test
    fun repostersListEachPersonaOnce() {
        AppStart.resetAppSingletons()
        val server = AppStart.server()
        val me = System.nanoTime().toString() + "me@example.com"
        server.createUser(me, AppStart.PASSWORD, "Grace", "Hopper")
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("token", server.tokenFor(me)).commit()
        val postId = server.createPost(me, "original")
        val ada = System.nanoTime().toString() + "r1@example.com"
        val bob = System.nanoTime().toString() + "r2@example.com"
        server.createUser(ada, AppStart.PASSWORD, "Ada", "Byron")
        server.createUser(bob, AppStart.PASSWORD, "Bob", "Kahn")
        repost(ada, postId)
        repost(ada, postId)
        repost(bob, postId)

        // The store reads its disk cache off the main thread: real schedulers here.
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        val vm = PostChildrenViewModel(RuntimeEnvironment.getApplication())
        var rows: List<Container<*>> = emptyList()
        vm.items.observeForever { rows = it }
        vm.loadChildren(postId)
        AppStart.waitUntil { shown(rows).isNotEmpty() }
        assertEquals(listOf("Bob", "Ada"), shown(rows).map { (it as User).firstName })
    }

    /** A repost as the app sends it: POST posts with the parent's id, as [email]. */
    private fun repost(email: String, parent: Int) {
        AppStart.postAs(email, "posts", "{\"parent\":$parent}")
    }
}
