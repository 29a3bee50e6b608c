package com.talrania.posts

import android.content.Context
import com.talrania.AppStart.waitUntil
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.Observer
import app.cache2.ContentRepository
import app.post.PostDetailViewModel
import app.post.ui.PostActionListener
import app.post.ui.PostViewModel
import app.user.ChannelRepository
import com.talrania.AppStart
import com.talrania.api.model.IdRequest
import com.talrania.content.post.details.ReportOutcomeAction
import com.talrania.R
import com.talrania.content.post.model.Link
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.Message
import com.talrania.content.post.model.Post
import com.talrania.core.signInAs
import com.talrania.persona.model.Persona
import com.talrania.util.image.model.Image
import compose.ContentStateListener
import compose.PostComposeViewModel
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import post.repository.PostRepository

/**
 * The rules under the post's screen that its start test (PostDetailsStartTest) does not
 * take: a comment's report, the upvote's second tap, the channel entries of the card's menu.
 */
@RunWith(RobolectricTestRunner::class)
class PostDetailsTest {

    private lateinit var context: Context
    private var viewerId = 0
    private var postId = 0
    private var stamp = 0L

    @Before
    fun setUp() {
        AppStart.resetAppSingletons()
        dropRepositories()
        context = RuntimeEnvironment.getApplication()
        stamp = System.nanoTime()
        server.createUser("ada$stamp@example.com", "secret-pw", "Ada", "Lovelace")
        postId = server.createPost("ada$stamp@example.com", "Ada's post")
        viewerId = server.createUser("bob$stamp@example.com", "secret-pw", "Bob", "Smith")
        signIn("bob$stamp@example.com")
    }

    @After
    fun tearDown() {
        server.expireTokens()
        // Not dropped by resetAppSingletons: the next tests would get this test's database.
        dropRepositories()
    }

    private fun dropRepositories() {
        for (type in listOf(PostRepository::class.java, ChannelRepository::class.java)) {
            type.getDeclaredField(if (type == PostRepository::class.java) "INSTANCE" else "instance")
                .apply { isAccessible = true }.set(null, null)
        }
    }

    /** The report snackbar of a comment (its menu's report) reports that comment, and not the post. */
    @Test
    fun reportingACommentReportsTheComment() {
        val viewModel = PostDetailViewModel(RuntimeEnvironment.getApplication())
        viewModel.post.observeForever(Observer { })
        viewModel.startWithComment(fetchPost(), null)
        viewModel.sendMessage("Nice post").subscribe({}, { throw AssertionError(it) })
        waitUntil { viewModel.innerData.firstOrNull()?.content == "Nice post" }
        val comment = viewModel.innerData.first()

        viewModel.onCommentClicked(comment)
        ReportOutcomeAction(1, viewModel).invoke()
        waitUntil { "comment:${comment.id} by $viewerId" in server.reports() }
        assertFalse("post:$postId by $viewerId" in server.reports())
    }

    /** A forum reply whose send fails leaves its error shown, not the "Reply sent." confirmation. */
    @Test
    fun failedReplyShowsTheErrorNotTheConfirmation() {
        val composer = PostComposeViewModel(context, PostComposeViewModel.MODE_FORUM_REPLY, object : ContentStateListener {})
        val shown = mutableListOf<Int>()
        composer.errorMessageRes.observeForever(Observer { shown += it })
        composer.messageText.value = "My reply"
        composer.sendMessage()
        waitUntil { !composer.isSending.get() && shown.isNotEmpty() }
        assertEquals(listOf(R.string.post_comment_answer_error), shown)
    }

    /** The card's upvote counts at once, reaches the server and the stored post, and a second tap takes it back. */
    @Test
    fun upvoteTogglesOnTheCard() {
        val card = PostViewModel(context, fetchPost(), actionListener = NoActions)
        val shown = mutableListOf<Int>()
        card.upvoteCountLive.observeForever(Observer { shown += it })
        card.upvotedLive.observeForever(Observer { })

        card.toggleUpvote()
        waitUntil { fetchPost().oneup && card.upvotedLive.value == true }
        assertEquals(1, fetchPost().nbUps)
        assertEquals(1, shown.last())

        // A tap while the first is still in flight is ignored: tap until the card shows the removal under way.
        waitUntil {
            if (card.upvotedLive.value == true) card.toggleUpvote()
            card.upvotedLive.value == false
        }
        waitUntil { !fetchPost().oneup && shown.last() == 0 }
        assertEquals(0, fetchPost().nbUps)
    }

    /** The card's menu offers "add to my channel" only for a post with link media, and "remove" once it is in the channel. */
    @Test
    fun channelEntriesFollowTheLinkAndTheChannel() {
        val plain = PostViewModel(context, fetchPost(), actionListener = NoActions)
        plain.sparseLive.observeForever(Observer { })
        waitUntil { plain.sparseLive.value != null }
        assertFalse(plain.sparseLive.value!![R.id.add_channel].visible || plain.sparseLive.value!![R.id.remove_channel].visible)

        val linked = fetchPost().apply { medias = listOf(LinkMedia(id = 77, media = Link(77, "https://example.com/v"))) }
        val card = PostViewModel(context, linked, actionListener = NoActions)
        card.sparseLive.observeForever(Observer { })
        waitUntil { card.sparseLive.value?.get(R.id.add_channel)?.visible == true }
        assertFalse(card.sparseLive.value!![R.id.remove_channel].visible)

        card.toggleVideoInChannel()
        waitUntil { card.sparseLive.value?.get(R.id.remove_channel)?.visible == true }
        assertFalse(card.sparseLive.value!![R.id.add_channel].visible)
    }

    /** In Ada's group, the post of Gil, its game master: Bob, a plain member, gets neither delete nor ban in its menu. */
    @Test
    fun aGameMastersPostGivesAMemberNoDelete() {
        val group = server.createProfile("ada$stamp@example.com", "group", "Guild")
        val gil = server.createUser("gil$stamp@example.com", "secret-pw", "Gil", "Master")
        AppStart.postAs("gil$stamp@example.com", "profiles/$group/relations", "{}")
        AppStart.postAs("bob$stamp@example.com", "profiles/$group/relations", "{}")
        // Ada makes Gil game master (a PATCH, which HttpURLConnection does not send).
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "profiles/$group/relations/$gil")
            .header("Authorization", "Bearer " + server.tokenFor("ada$stamp@example.com"))
            .patch("""{"role":"gamemaster"}""".toRequestBody("application/json".toMediaType())).build()).execute().use { assertTrue(it.isSuccessful) }
        val posted = AppStart.postAs("gil$stamp@example.com", "posts", """{"content":"Gil's post","profile_destination":$group}""")
        val card = PostViewModel(context, fetchPost(Regex("\"id\":(\\d+)").find(posted)!!.groupValues[1].toInt()), actionListener = NoActions)
        card.sparseLive.observeForever(Observer { })
        waitUntil { card.sparseLive.value != null }
        assertFalse("delete or ban offered to a plain member", card.sparseLive.value!![R.id.delete].visible || card.sparseLive.value!![R.id.ban].visible)
    }

    private fun fetchPost(id: Int = postId): Post = ContentRepository.getInstance(context).postInfo.fetch(IdRequest(id))
        .subscribeOn(Schedulers.io()).blockingGet()

    private fun signIn(email: String) {
        signInAs(context, email)
    }

    private object NoActions : PostActionListener {
        override fun onMessageImageLongClicked(image: Image, message: Message) = false
        override fun onMediaShared(link: Uri, post: Post) {}
        override fun onPersonaClicked(persona: Persona) {}
        override fun onErrorCode(code: Int) {}
    }

    companion object {
        private val server get() = AppStart.server()
    }
}
