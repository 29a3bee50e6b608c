package com.talrania.posts

import android.content.Context
import com.talrania.AppStart.waitUntil
import android.os.Looper
import app.api.ApiClient
import app.cache2.ContentRepository
import app.comment.CommentViewModel
import com.talrania.AppStart
import com.talrania.api.model.IdRequest
import com.talrania.content.post.model.Parent
import com.talrania.content.post.model.Post
import com.talrania.content.post.model.SentComment
import com.talrania.core.signInAs
import io.reactivex.schedulers.Schedulers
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
 * Issue 9, job 4: the answers to a comment, through the view model CommentDetailsActivity binds
 * (CommentViewModel and its composer, the send button's path), against the stand-in server: the
 * comment with its answers, an answer sent, edited and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class CommentAnswersTest {

    private lateinit var context: Context

    @Before
    fun setUp() {
        AppStart.resetAppSingletons()
        context = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        AppStart.server().expireTokens()
        PostRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun answersAreListedSentEditedAndDeleted() {
        val stamp = System.nanoTime()
        AppStart.server().createUser("ada$stamp@example.com", AppStart.PASSWORD, "Ada", "Lovelace")
        val postId = AppStart.server().createPost("ada$stamp@example.com", "Ada's post")
        signInAs(context, "ada$stamp@example.com")
        val api = ApiClient.getInstance(context).apiService
        val parent = api.createComment(postId, SentComment("First", medias = emptyList(), spoil = false)).blockingGet()
        api.createComment(postId, SentComment("An answer", Parent(parent.id), medias = emptyList(), spoil = false)).blockingGet()

        val viewModel = CommentViewModel(RuntimeEnvironment.getApplication())
        viewModel.setup(fetchPost(postId), parent.copy(nbAnswers = 1), null)
        waitUntil { viewModel.innerData.map { it.content } == listOf("First", "An answer") }

        viewModel.personaSelector.messageText.value = "My reply"
        viewModel.personaSelector.sendMessage()
        waitUntil { viewModel.innerData.any { it.content == "My reply" } }
        // The list's first page and the answers fetched at start are the same answers: none is listed twice.
        assertEquals(viewModel.innerData.size, viewModel.innerData.distinctBy { it.id }.size)
        val reply = viewModel.innerData.first { it.content == "My reply" }
        assertTrue(answersOnServer(parent.id).contains("My reply"))

        viewModel.onCommentReplyClicked(reply)
        viewModel.personaSelector.messageText.value = "My edited reply"
        viewModel.personaSelector.sendMessage()
        waitUntil { viewModel.innerData.any { it.id == reply.id && it.content == "My edited reply" } }
        assertTrue(answersOnServer(parent.id).contains("My edited reply"))

        viewModel.deleteComment(viewModel.innerData.first { it.id == reply.id })
        waitUntil { viewModel.innerData.none { it.id == reply.id } && !answersOnServer(parent.id).contains("My edited reply") }
        assertFalse(answersOnServer(parent.id).contains("My edited reply"))
    }

    private fun answersOnServer(commentId: Int): String =
        ApiClient.getInstance(context).apiService.getComment(commentId, null, 20, "-id")
            .subscribeOn(Schedulers.io()).blockingGet().string()

    private fun fetchPost(postId: Int): Post = ContentRepository.getInstance(context).postInfo.fetch(IdRequest(postId))
        .subscribeOn(Schedulers.io()).blockingGet()

}
