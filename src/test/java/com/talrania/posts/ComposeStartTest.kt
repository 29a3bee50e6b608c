package com.talrania.posts

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.talrania.AppStart.views
import com.talrania.AppStart.texts
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.compose.ComposeViewModel
import app.compose.PostCreateFragment
import app.image.post.ImageListViewModel
import app.databinding.AuthFormBinding
import app.databinding.MainBinding
import com.talrania.user.login.LoginActivity
import app.databinding.MainLayoutBinding
import app.databinding.PostCreationBinding
import app.databinding.PostItemBinding3
import app.list.ContainerAdapter
import app.share.BaseImagePickerViewModel
import com.talrania.persona.model.DummyPersona
import com.talrania.persona.model.Persona
import identity.picker.IdentityPickerFragment
import identity.picker.IdentityPickerViewModel
import androidx.lifecycle.ViewModelProviders
import com.talrania.AppStart
import com.talrania.find
import com.talrania.mentionAFriend
import com.talrania.pickPhoto
import com.talrania.R
import com.talrania.content.post.creation.PostCreationActivity
import com.talrania.content.post.details.PostDetailsActivity
import com.talrania.content.post.model.Post
import com.talrania.home.HomeActivity
import feed.FeedFragment
import feed.NewFeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * From the program's start: a user who owns a group signs in; Home's composer bar opens the
 * composer, which refuses an empty post, suggests a friend for "@Gra..." (`GET tag`) and puts the picked one in
 * the text, takes a photo from the photo picker through the crop screen, takes the spoiler switch and, from the
 * identity avatar's picker (the user and the group), the group as publisher; the post is published with all of
 * them (the mention as its marker) and the new feed shows it on top, its media masked as a spoiler, the mention
 * by name.
 * From the post's screen its menu edits it (the editor shows the mention by name) and its repost button quotes it,
 * both in PostCreationActivity.
 * The group's page (its link) opens the composer from its bar with the group as destination: sent as the user
 * (picked in place of the page's group), the post lands on the group's page.
 */
@RunWith(RobolectricTestRunner::class)
class ComposeStartTest {

    @Test
    fun composePublishEditAndRepost() {
        // A user who owns a group signs in (the sign-in loads the user's publishing identities).
        val start = AppStart.signedOut()
        val server = AppStart.server()
        val group = server.createProfile(start.email, "group", "Guild${System.nanoTime()}")
        val login = start.screen(LoginActivity::class.java)
        val form = DataBindingUtil.findBinding<AuthFormBinding>(login.findViewById<View>(R.id.mail_field)!!)!!
        form.emailInput.setText(start.email)
        form.passwordInput.setText(AppStart.PASSWORD)
        form.loadingContainer.performClick()
        val home = AppStart.next(login) as HomeActivity
        shadowOf(home.application).grantPermissions(*BaseImagePickerViewModel.permissions)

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
        val mentioned = mentionAFriend(start.email, "hi there ", composer.mentionsInput, composer.tagList)

        // The photo button asks the image source; the gallery's picture goes to the crop screen, whose answer
        // (as the cropper stand-in gives it) is published with the post.
        composer.floatingButton.performClick()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<PostCreateFragment>().first()
        pickPhoto(home, fragment.childFragmentManager, setOf(Intent.ACTION_OPEN_DOCUMENT, MediaStore.ACTION_PICK_IMAGES))

        // The spoiler switch; the identity avatar opens the picker, which offers the user and the user's group;
        // the group picked publishes the post.
        composer.toggle.performClick()
        val identities = ViewModelProviders.of(home).get(IdentityPickerViewModel::class.java)
        AppStart.waitUntil("the identities") { state(home)?.hasMultiplePersonas?.value == true }
        composer.creationBlock.avatarView.performClick()
        AppStart.waitUntil("the identity picker shown") { identities.getShowing().get() }
        val identityPicker = fragment.childFragmentManager.fragments.filterIsInstance<IdentityPickerFragment>().single()
        val offered = identities.items.value!!.map { it.content }.filter { it !is DummyPersona }.map { (it as Persona).id }
        assertEquals(listOf(start.userId, group), offered)
        val list = views(identityPicker.view!!).filterIsInstance<RecyclerView>().single()
        list.scrollToPosition(offered.indexOf(group))
        val guild = find("the group's row in the picker") { list.findViewHolderForAdapterPosition(offered.indexOf(group))?.itemView }
        assertTrue(texts(guild).any { it.startsWith("Guild") })
        tap(guild)
        AppStart.waitUntil("the group as the publishing identity") { state(home)?.defaultPersona?.value?.id == group }

        composer.creationBlock.iconRight.performClick()
        val created = find("the new post on top of the new feed") { firstFeedPost(home)?.takeIf { it.content?.startsWith("hi there") == true } }
        assertEquals("hi there [tag:user:$mentioned] ", server.postState(created.id)!!["content"])
        assertEquals(mapOf("spoil" to true, "published_by" to group, "destination" to 0), server.postPublishing(created.id))
        val card = views(newPage(home)!!.getChildAt(0)).firstNotNullOf { DataBindingUtil.getBinding<ViewDataBinding>(it) as? PostItemBinding3 }
        // The card's media container shows its spoiler mask (its last group).
        AppStart.waitUntil("the card's spoiler mask") { (card.footerBinding.root as ViewGroup).getChildAt(4).visibility == View.VISIBLE }
        AppStart.waitUntil("the group as the card's author") { texts(card.getRoot()).any { it.startsWith("Guild") } }
        // The server makes the marker the mention's media (with the photo's, two): the card shows the friend's name.
        AppStart.waitUntil("the mention by name on the card") { texts(card.getRoot()).any { it.startsWith("hi there Gramentioned Hopper") } }
        assertEquals(2, server.postState(created.id)!!["medias"])

        // Edit from the post's menu, in PostCreationActivity; the post's screen shows the result.
        val details = openFirstRow(home)
        card(details).onItemClick(5, R.id.modify)
        val editor = AppStart.next(details) as PostCreationActivity
        val editing = find("the editor's composer") { composer(editor) }
        // The editor shows the mention by name, not its marker.
        AppStart.waitUntil("the mention by name in the editor") { editing.mentionsInput.text.toString().startsWith("hi there Gramentioned Hopper") }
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
        // The quoted post's photo stays in the quote: the new post's image list starts empty.
        val quoteImages = ViewModelProviders.of(quoting).get(ImageListViewModel::class.java)
        AppStart.waitUntil("the quoting composer's image list loaded") { !quoteImages.initialLoading.get() }
        assertEquals("the quoting composer's images", emptyList<Any>(), quoteImages.innerData.toList())
        quote.mentionsInput.setText("look at this")
        quote.creationBlock.iconRight.performClick()
        AppStart.waitUntil("the repost on the server") { quoting.isFinishing && server.reposts(created.id).size == 1 }
        assertEquals("look at this", server.postState(server.reposts(created.id).single())!!["content"])

        // The group's page (its link): the page's composer bar opens the composer with the group as destination;
        // sent as the user, the post lands on the group's page.
        val link = Uri.parse("https://${home.getString(R.string.talraniaDomain)}/deeplinks/group?id=$group")
        val page = AppStart.follow(Intent(Intent.ACTION_VIEW, link).setClassName(home, AppStart.launcher(home)), 15_000) as FragmentActivity
        val pageBar = find("the page's composer bar") {
            views(page.window.decorView).firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? MainLayoutBinding }
                ?.contentBinding?.takeIf { it.getRoot().isShown }
        }
        pageBar.iconRight.performClick()
        val toGroup = find("the page's composer") { composer(page) }
        // The page's group is the default identity; the user picked in the picker publishes to the group's page.
        AppStart.waitUntil("the group as the default identity") { state(page)?.defaultPersona?.value?.id == group }
        toGroup.creationBlock.avatarView.performClick()
        val pagePicker = page.supportFragmentManager.fragments.filterIsInstance<PostCreateFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<IdentityPickerFragment>().single()
        tap(find("the user's row in the picker") { pagePicker.view?.let { rows(it) }?.firstOrNull { "Ada Lovelace" in texts(it) } })
        AppStart.waitUntil("the user as the publishing identity") { state(page)?.defaultPersona?.value?.id == start.userId }
        toGroup.mentionsInput.setText("to the guild")
        toGroup.creationBlock.iconRight.performClick()
        val pageFeed = ViewModelProviders.of(page).get(feed2.NewFeedViewModel::class.java)
        val landed = find("the post on the group's page") { pageFeed.innerData.firstOrNull { it.content == "to the guild" } }
        assertEquals(mapOf("spoil" to false, "published_by" to start.userId, "destination" to group), server.postPublishing(landed.id))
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

    private fun state(activity: FragmentActivity) = ViewModelProviders.of(activity).get(ComposeViewModel::class.java).getPickerState().get()

    private fun rows(view: View) = views(view).filter { it.parent is RecyclerView }

    private fun tap(view: View) = views(view).first { it.hasOnClickListeners() }.performClick()
}
