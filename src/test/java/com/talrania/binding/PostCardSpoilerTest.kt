/*
 * Each test builds a PostViewModel around a Post made in the test and binds it through the
 * generated binding classes, after a user created on the server is signed in. masks() records
 * every value the card's loadingObservable gives while widget_image_container binds and, if asked,
 * its mask is pressed. The second test binds a view model to item_post and checks the author text
 * against the view model's own live value.
 */
package com.talrania.binding

import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.databinding.PostItemBinding2
import app.databinding.ImageSelectorBindingImpl
import app.post.ui.PostActionListener
import app.post.ui.PostViewModel
import com.talrania.AppStart
import com.talrania.R
import com.talrania.content.post.model.Message
import com.talrania.content.post.model.PhotoMedia
import com.talrania.content.post.model.Post
import com.talrania.core.signInAs
import com.talrania.persona.model.Persona
import com.talrania.user.model.User
import com.talrania.util.image.model.Image
import com.talrania.util.image.model.Photo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A post card's media in its image container: a spoiler post's images stay masked
 * until the mask is pressed; a plain post's are never masked.
 */
@RunWith(RobolectricTestRunner::class)
class PostCardSpoilerTest {

    /**
     * The application context, used both to build view models and to inflate layouts.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Every callback does nothing, and the long click answers false, so it consumes nothing.
     */
    private object NoActions : PostActionListener {
        override fun onMessageImageLongClicked(image: Image, message: Message) = false
        override fun onMediaShared(link: Uri, post: Post) {}
        override fun onPersonaClicked(persona: Persona) {}
        override fun onErrorCode(code: Int) {}
    }

    /**
     * Read into the Post's createdBy by masks(); it stays null until aSpoilerIsMaskedUntilPressed
     * sets it.
     */
    private var author: User? = null

    private fun masks(spoil: Boolean, press: Boolean): List<Boolean> {
        val photo = PhotoMedia(media = Photo(1, "https://cdn.example/a-o.jpg"))
        val card = PostViewModel(context, Post(-7, content = "A post", medias = listOf(photo), createdBy = author, spoil = spoil), actionListener = NoActions)
        val shown = mutableListOf<Boolean>()
        // Observed before binding, so the first value is recorded along with each later one.
        card.loadingObservable.observeForever(Observer { shown += it })
        val view = LayoutInflater.from(context).inflate(R.layout.widget_image_container, null)
        val binding = ImageSelectorBindingImpl(null, view).apply {
            setIconModel(card)
            executePendingBindings()
        }
        // The title text is the mask: a click on it is the press that lifts it.
        if (press) binding.titleText.performClick()
        // Runs work the press posted to the main looper, so the value that follows it is caught
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        // distinct folds repeated values: a spoiler pressed goes true then false, giving [true,
        // false]; a plain post only ever gives false.
        return shown.distinct()
    }

    @Test
    fun aSpoilerIsMaskedUntilPressed() {
        AppStart.resetAppSingletons()
        val email = "eve${System.nanoTime()}@example.com"
        author = User(id = AppStart.server().createUser(email, "secret-pw", "Eve", "Adams"), firstName = "Eve")
        signInAs(context, email)

        assertEquals(listOf(true, false), masks(spoil = true, press = true))
        // A plain post pressed all the same still yields just [false]: nothing was masked to lift.
        assertEquals(listOf(false), masks(spoil = false, press = true))
    }

    /** The app's mapper inflates a feed's post card (item_post) and its included media container; the author shows. */
    @Test
    fun theMapperInflatesThePostCard() {
        AppStart.resetAppSingletons()
        val email = "ann${System.nanoTime()}@example.com"
        signInAs(context, email.also { AppStart.server().createUser(it, "secret-pw", "Ann", "Lee") })
        val card = PostViewModel(context, Post(-8, content = "Hello", createdBy = User(id = 1, firstName = "Ann")), actionListener = NoActions)
        // An observer keeps authorNameLive active, so it holds a value when the binding and the
        // assertion read it.
        card.authorNameLive.observeForever(Observer { })
        val binding = DataBindingUtil.inflate<PostItemBinding2>(LayoutInflater.from(context), R.layout.item_post, null, false)
        binding.setViewModel(card)
        binding.executePendingBindings()
        // Compared with the live value, not a literal, so the test does not depend on how the name
        // is formatted.
        assertEquals(card.authorNameLive.value, binding.contentText.text.toString())
    }
}
