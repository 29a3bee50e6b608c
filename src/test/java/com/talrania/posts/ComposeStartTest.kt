package com.talrania.posts

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import app.share.CameraOptionsDialog
import com.theartofdev.edmodo.cropper.CropImageActivity
import java.io.File
import com.talrania.AppStart.views
import com.talrania.AppStart.texts
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.compose.ComposeViewModel
import app.compose.PostCreateFragment
import app.databinding.MainBinding
import app.databinding.PostCreationBinding
import app.databinding.PostItemBinding3
import app.list.ContainerAdapter
import app.share.BaseImagePickerViewModel
import androidx.lifecycle.ViewModelProviders
import com.talrania.AppStart
import com.talrania.R
import com.talrania.content.post.creation.PostCreationActivity
import com.talrania.content.post.details.PostDetailsActivity
import com.talrania.content.post.model.Post
import com.talrania.home.HomeActivity
import feed.FeedFragment
import feed.NewFeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Issue 9 job 2 from the program's start: Home's composer bar opens the composer, which refuses an empty
 * post, suggests a friend for "@Gra..." (`GET tag`) and puts the picked one in the text, takes a photo from
 * the photo picker through the crop screen, and publishes both (the mention as its marker); the new feed
 * shows it on top.
 * From the post's screen its menu edits it and its repost button quotes it, both in PostCreationActivity.
 */
@RunWith(RobolectricTestRunner::class)
class ComposeStartTest {

    @Test
    fun composePublishEditAndRepost() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        shadowOf(home.application).grantPermissions(*BaseImagePickerViewModel.permissions)
        val server = AppStart.server()

        val bar = DataBindingUtil.getBinding<MainBinding>(home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
        bar.includedPage.iconRight.performClick()
        val composer = find("the composer on Home") { composer(home) }

        // Nothing written: the send button is off and a tap sends nothing.
        assertFalse(composer.creationBlock.iconRight.isEnabled)
        composer.creationBlock.iconRight.performClick()
        AppStart.waitUntil("the composer to stay") { composer(home) != null }
        assertFalse(ViewModelProviders.of(home).get(ComposeViewModel::class.java).getSending().get())

        // An @mention: typing "@Gra" shows the `GET tag` suggestions; the picked one goes into the text.
        // (Only friends are suggested: TagViewModel asks with only_friends = 1.)
        val friend = "${System.nanoTime()}m@example.com"
        val mentioned = server.createUser(friend, AppStart.PASSWORD, "Gramentioned", "Hopper")
        server.makeFriends(start.email, friend)
        composer.mentionsInput.setText("hi there ")
        composer.mentionsInput.setSelection(9)
        composer.mentionsInput.append("@Gramen")
        val suggestion = find("the mention suggestion") { composer.tagList.takeIf { it.visibility == View.VISIBLE }?.getChildAt(0) }
        suggestion.performClick()
        AppStart.waitUntil("the mention in the text") { composer.mentionsInput.text.toString().startsWith("hi there Gramentioned") }

        // The photo button asks the image source; the gallery's picture goes to the crop screen, whose answer
        // (as the cropper stand-in gives it) is published with the post.
        composer.floatingButton.performClick()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<PostCreateFragment>().first()
        val sources = find("the image source question") {
            fragment.childFragmentManager.fragments.filterIsInstance<CameraOptionsDialog>().lastOrNull()?.dialog as AlertDialog?
        }
        sources.listView.let { it.performItemClick(it, 1, 1) }
        val picker = AppStart.startedForResult(home) { it.action == Intent.ACTION_OPEN_DOCUMENT || it.action == MediaStore.ACTION_PICK_IMAGES }
        val photo = File(home.cacheDir, "picked${System.nanoTime()}.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = AppStart.startedForResult(home) { it.component?.className == CropImageActivity::class.java.name }
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        composer.creationBlock.iconRight.performClick()
        val created = find("the new post on top of the new feed") { firstFeedPost(home)?.takeIf { it.content?.startsWith("hi there") == true } }
        assertEquals("hi there [tag:user:$mentioned] ", server.postState(created.id)!!["content"])
        assertEquals(1, server.postState(created.id)!!["medias"])

        // Edit from the post's menu, in PostCreationActivity; the post's screen shows the result.
        val details = openFirstRow(home)
        card(details).onItemClick(5, R.id.modify)
        val editor = AppStart.next(details) as PostCreationActivity
        val editing = find("the editor's composer") { composer(editor) }
        AppStart.waitUntil("the post's text in the editor") { editing.mentionsInput.text.toString().startsWith("hi there") }
        editing.mentionsInput.setText("edited text")
        editing.creationBlock.iconRight.performClick()
        AppStart.waitUntil("the edit sent") { editor.isFinishing && server.postState(created.id)!!["content"] == "edited text" }
        val edited = shadowOf(editor)
        shadowOf(details).receiveResult(editor.intent, edited.resultCode, edited.resultIntent)
        AppStart.waitUntil("the post's screen to show the edit") { texts(details.findViewById<RecyclerView>(R.id.recyclerView)!!).any { "edited text" in it } }

        // Repost (quote) from the card's repost button.
        card(details).pinIcon.performClick()
        val quoting = AppStart.next(details) as PostCreationActivity
        val quote = find("the quoting composer") { composer(quoting) }
        quote.mentionsInput.setText("look at this")
        quote.creationBlock.iconRight.performClick()
        AppStart.waitUntil("the repost on the server") { quoting.isFinishing && server.reposts(created.id).size == 1 }
        assertEquals("look at this", server.postState(server.reposts(created.id).single())!!["content"])
    }

    private fun composer(activity: FragmentActivity): PostCreationBinding? =
        activity.supportFragmentManager.fragments.filterIsInstance<PostCreateFragment>().firstOrNull()?.view
            ?.let { DataBindingUtil.getBinding<PostCreationBinding>(it) }

    private fun newPage(home: HomeActivity) = home.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().firstOrNull()
        ?.childFragmentManager?.fragments?.filterIsInstance<NewFeedFragment>()?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView)

    private fun firstFeedPost(home: HomeActivity): Post? {
        val adapter = newPage(home)?.adapter as? ContainerAdapter<*, *> ?: return null
        return if (adapter.itemCount == 0) null else adapter.getContainer<Any>(0).content as? Post
    }

    private fun openFirstRow(home: HomeActivity): PostDetailsActivity {
        generateSequence { shadowOf(home).nextStartedActivity }.count() // the picker's and cropper's, answered above
        find("the first feed row") { newPage(home)?.getChildAt(0) }.performClick()
        return AppStart.next(home) as PostDetailsActivity
    }

    private fun card(details: Activity): PostItemBinding3 = find("the post's card") {
        val list = details.findViewById<RecyclerView>(R.id.recyclerView)!!
        (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) as? PostItemBinding3 }.firstOrNull()
    }

    private fun tap(view: View) = views(view).first { it.hasOnClickListeners() }.performClick()

    private fun <T> find(what: String, found: () -> T?): T {
        var result: T? = null
        AppStart.waitUntil(what) { found()?.also { result = it } != null }
        return result!!
    }
}
