package com.talrania.posts

import android.app.Activity
import android.view.MenuItem
import com.talrania.ui.widget.NoTouchView
import android.widget.ListView
import app.share.BaseImagePickerViewModel
import org.robolectric.RuntimeEnvironment
import com.talrania.AppStart.views
import com.talrania.AppStart.texts
import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.viewpager.widget.ViewPager
import app.databinding.GalleryImageBinding
import app.databinding.PlayerControlsBindingImpl
import com.talrania.content.post.gallery.CommentGalleryActivity
import com.talrania.content.post.gallery.PostGalleryActivity
import com.talrania.content.post.gallery.list.PostMediaListActivity
import com.talrania.content.post.model.Post
import com.talrania.gallery.single.SingleImageDisplayActivity
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CommentItemBinding
import app.databinding.ContentListBinding
import app.databinding.ListFragmentBinding
import app.databinding.PostItemBinding3
import app.list.ContainerAdapter
import com.talrania.content.post.model.Comment
import com.talrania.AppStart
import com.talrania.find
import com.talrania.mentionAFriend
import com.talrania.pickPhoto
import com.talrania.R
import com.talrania.content.post.comment.CommentDetailsActivity
import com.talrania.content.post.details.PostDetailsActivity
import com.talrania.content.post.details.actions.PostActionsListActivity
import com.talrania.home.HomeActivity
import feed.FeedFragment
import feed.NewFeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * From the program's start: a feed row opens Grace's post; a comment is written, edited and
 * deleted through the screen's composer and the comment's menu, the post is upvoted and reported from its
 * card; then the user's own post, opened the same way, is deleted from its menu after the confirmation.
 * A comment carries an @mention (suggested by `GET tag`), the anonymous flag and a photo (image source,
 * picker, crop screen); the card's share button hands the post's link to the share sheet; the menu of
 * Grace's post in the user's group offers ban and block, each sent after its confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class PostDetailsStartTest {

    @Test
    fun commentEditDeleteUpvoteReportAndDeleteThePost() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        shadowOf(home.application).grantPermissions(*BaseImagePickerViewModel.permissions)
        val server = AppStart.server()
        val grace = "${System.nanoTime()}g@example.com"
        val graceId = server.createUser(grace, AppStart.PASSWORD, "Grace", "Hopper")
        // Grace posts in the user's group (as her app sends it): the group's owner may ban her from it.
        val group = server.createProfile(start.email, "group", "Ada's group")
        val graces = Regex("\"id\":(\\d+)").find(AppStart.postAs(grace, "posts", """{"content":"Grace's post","profile_destination":$group}"""))!!
            .groupValues[1].toInt()
        val mine = server.createPost(start.email, "my post")

        val details = open(home, "Grace's post")
        val binding = DataBindingUtil.findBinding<ListFragmentBinding>(details.findViewById<RecyclerView>(R.id.recyclerView)!!)!!
        binding.creationBlock.input.setText("Nice post")
        binding.creationBlock.iconRight.performClick()
        AppStart.waitUntil("the comment on the server and in the list") {
            server.comments(graces) == listOf("Nice post") && rowsShow(details, "Nice post")
        }

        // Its menu: modify fills the composer, a send updates it; delete removes it.
        comment(details, "Nice post").onItemClick(12, R.id.modify)
        AppStart.waitUntil("the composer to hold the comment") { binding.creationBlock.input.text.toString() == "Nice post" }
        binding.creationBlock.input.setText("Nice edit")
        binding.creationBlock.iconRight.performClick()
        AppStart.waitUntil("the edited comment") { server.comments(graces) == listOf("Nice edit") && rowsShow(details, "Nice edit") }
        // The edit sent, the next send is a new comment: the edited one stays.
        binding.creationBlock.input.setText("Another")
        binding.creationBlock.iconRight.performClick()
        AppStart.waitUntil("both comments on the server") { server.comments(graces) == listOf("Nice edit", "Another") && rowsShow(details, "Another") }
        // The screen is out of edit mode (its touch blocker hidden).
        val blocker = views(details.window.decorView).single { it is NoTouchView }
        AppStart.waitUntil("the edit mode left") { blocker.visibility != View.VISIBLE }
        comment(details, "Another").onItemClick(12, R.id.delete)
        comment(details, "Nice edit").onItemClick(12, R.id.delete)
        AppStart.waitUntil("the comments gone") { server.comments(graces).isEmpty() && comments(details).none { it == "Nice edit" || it == "Another" } }

        // A friend mentioned ("@Gra..." suggests her), the anonymous switch, and a photo: a tap on the composer
        // asks the image source; the picker's picture goes through the crop screen.
        val mentioned = mentionAFriend(start.email, "See ", binding.creationBlock.input, binding.tagList)
        binding.toggleSwitch.performClick()
        binding.creationBlock.getRoot().performClick()
        pickPhoto(details, details.supportFragmentManager)
        AppStart.waitUntil("the photo shown in the composer") { binding.imageView.visibility == View.VISIBLE }
        binding.creationBlock.iconRight.performClick()
        AppStart.waitUntil("the comment with the mention's marker and the photo, in the list") {
            server.commentsWithMedias(graces).isNotEmpty() && "See [tag:user:$mentioned] " in comments(details) && rowsShow(details, "1 comment")
        }
        AppStart.waitUntil("the mention by name in the comment's row") { rowsShow(details, "See Gramentioned Hopper") }
        assertEquals(listOf("See [tag:user:$mentioned]  [photo] [user]"), server.commentsWithMedias(graces))
        assertEquals(listOf("See [tag:user:$mentioned] "), server.anonymousComments(graces))

        // The card: upvote, then report (sent once the undo snackbar goes).
        val card = card(details)
        card.deleteIcon.performClick()
        AppStart.waitUntil("the upvote") { server.upvoters(graces) == listOf(start.userId) && rowsShow(details, "1 ups") }
        card.onItemClick(5, R.id.report)
        // The report is sent when its undo snackbar goes: the main looper's clock runs on.
        AppStart.waitUntil("the report") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); "post:$graces by ${start.userId}" in server.reports() }

        // The card's share button: the share sheet gets the post's link.
        card.menuIcon.performClick()
        val share = AppStart.startedForResult(details) { it.action == Intent.ACTION_SEND }
        assertEquals("https://app.example/deeplinks/post?id=$graces", Uri.parse(share.getStringExtra(Intent.EXTRA_TEXT)).getQueryParameter("link"))

        // The menu of another user's post in the user's group: ban (from the group) and block, each confirmed.
        assertEquals(listOf(R.id.modify, R.id.delete, R.id.report, R.id.ban, R.id.block), menu(card(details), R.id.ban))
        confirm()
        AppStart.waitUntil("Grace banned from the group") { server.roleIn(group, graceId) == "ban" }
        menu(card(details), R.id.block)
        confirm()
        AppStart.waitUntil("Grace blocked") { server.blockedBy(start.email) == setOf(graceId) }

        // The user's own post: its menu (modify, delete) deletes it after the confirmation and closes the screen.
        details.finish()
        generateSequence { shadowOf(home).nextStartedActivity }.count() // the picker's, crop screen's and share sheet's, answered above
        val own = open(home, "my post")
        assertEquals(listOf(R.id.modify, R.id.delete), menu(card(own), R.id.delete))
        confirm()
        AppStart.waitUntil("the post deleted and its screen closed") { server.postState(mine)!!["deleted"] == true && own.isFinishing }
    }

    /**
     * A comment's reply button opens its answers; a reply with an @mention (suggested by `GET tag`) and a
     * photo (the composer's tap: image source, picker, crop screen) is sent with the mention's marker and the
     * photo; an answer is sent, edited, upvoted and deleted. The comment's row shows its menu button (it has no
     * video), and its like icon (binding_18, beside its count) upvotes it and shows it liked.
     */
    @Test
    fun answersToAComment() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val server = AppStart.server()
        val grace = "${System.nanoTime()}g@example.com"
        server.createUser(grace, AppStart.PASSWORD, "Grace", "Hopper")
        val post = server.createPost(grace, "Grace's question")
        val first = server.createComment(grace, post, 0, "First")
        val answer = server.createComment(grace, post, first, "An answer")

        val details = open(home, "Grace's question")
        AppStart.waitUntil("the comment's row") { rowsShow(details, "First") }
        assertEquals("the menu button", View.VISIBLE, comment(details, "First").coverIcon.visibility)
        comment(details, "First").clockIcon.performClick()
        AppStart.waitUntil("the comment's upvote") { server.upvoters(first) == listOf(start.userId) }
        AppStart.waitUntil("the like icon shown liked") { comment(details, "First").clockIcon.isActivated }
        comment(details, "First").actionsIcon.performClick()
        val answers = AppStart.next(details) as CommentDetailsActivity
        val list = answers.findViewById<RecyclerView>(R.id.recyclerView)!!
        val binding = DataBindingUtil.findBinding<ContentListBinding>(list)!!
        AppStart.waitUntil("the comment") { rowsShow(answers, "First") }
        AppStart.waitUntil("its answer") { rowsShow(answers, "An answer") }

        // A friend mentioned ("@Gra..." suggests her) and a photo from the picker, through the crop screen.
        val input = binding.includedBinding.input
        val mentioned = mentionAFriend(start.email, "Thanks ", input, binding.tagList)
        shadowOf(answers.application).grantPermissions(*BaseImagePickerViewModel.permissions)
        binding.includedBinding.getRoot().performClick()
        pickPhoto(answers, answers.supportFragmentManager)
        AppStart.waitUntil("the photo shown in the composer") { binding.imageView.visibility == View.VISIBLE }
        binding.includedBinding.iconRight.performClick()
        AppStart.waitUntil("the reply with the mention's marker and the photo, the composer emptied") {
            "Thanks [tag:user:$mentioned]  [photo] [user]" in server.commentsWithMedias(post) && input.text.toString().isEmpty()
        }

        binding.includedBinding.input.setText("My reply")
        binding.includedBinding.iconRight.performClick()
        AppStart.waitUntil("the reply") { "My reply" in server.comments(post) && rowsShow(answers, "My reply") }
        comment(answers, "My reply").onItemClick(12, R.id.modify)
        AppStart.waitUntil("the composer to hold the reply") { binding.includedBinding.input.text.toString() == "My reply" }
        binding.includedBinding.input.setText("My edited reply")
        binding.includedBinding.iconRight.performClick()
        AppStart.waitUntil("the edited reply") { "My edited reply" in server.comments(post) && rowsShow(answers, "My edited reply") }

        comment(answers, "An answer").labelText.performClick()
        AppStart.waitUntil("the answer's upvote") { server.upvoters(answer) == listOf(start.userId) }
        comment(answers, "My edited reply").onItemClick(12, R.id.delete)
        AppStart.waitUntil("the reply gone") {
            server.comments(post) == listOf("First", "An answer", "Thanks [tag:user:$mentioned] ") && "My edited reply" !in comments(answers)
        }
    }

    /** The post's counters open the lists of its upvoters and of its reposters, titled with their counts. */
    @Test
    fun upvotersAndRepostersFromTheCounters() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val server = AppStart.server()
        val stamp = System.nanoTime()
        server.createUser("g$stamp@example.com", AppStart.PASSWORD, "Grace", "Hopper")
        server.createUser("b$stamp@example.com", AppStart.PASSWORD, "Bob", "Kahn")
        server.createUser("c$stamp@example.com", AppStart.PASSWORD, "Carl", "Sagan")
        val post = server.createPost("g$stamp@example.com", "Grace's news")
        server.upvote("b$stamp@example.com", post)
        server.upvote("c$stamp@example.com", post)
        server.repost("c$stamp@example.com", post)

        val details = open(home, "Grace's news")
        counter(details, "2 ups").performClick()
        val upvoters = AppStart.next(details) as PostActionsListActivity
        AppStart.waitUntil("the upvoters") { shows(upvoters, "Bob Kahn") && shows(upvoters, "Carl Sagan") }
        assertEquals("2 ups", upvoters.supportActionBar?.title)

        counter(details, "1 repost").performClick()
        val reposters = AppStart.next(details) as PostActionsListActivity
        AppStart.waitUntil("the reposter") { shows(reposters, "Carl Sagan") }
        assertFalse(shows(reposters, "Bob Kahn"))
        assertEquals("1 reposts", reposters.supportActionBar?.title)
    }

    /**
     * A photo of a post's card opens its gallery (pages, swipe, save and share from the long-press
     * dialog, report, open the post); the card's "more" tile opens the photo grid, from the feed and from the
     * post's screen, and the grid opens the gallery at the tapped photo; a comment's "more" tile opens the
     * comment's gallery; the author's photo opens full screen.
     */
    @Test
    fun galleriesOfAPost() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        shadowOf(home.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val server = AppStart.server()
        val grace = "${System.nanoTime()}g@example.com"
        server.createUser(grace, AppStart.PASSWORD, "Grace", "Hopper")
        server.setUserPhoto(grace)
        val post = server.createPhotoPost(grace, "trip", 4)
        val photos = (1..4).joinToString(",") { """{"type":"photo","element":${AppStart.postAs(grace, "medias/photos", """{"content":"AAAA"}""")}}""" }
        AppStart.postAs(grace, "posts/$post/comments", """{"content":"four photos","medias":[$photos]}""")

        home.findViewById<View>(R.id.feed)!!.performClick()
        row(home, "trip").footerBinding.topIcon.performClick()
        val gallery = AppStart.next(home) as PostGalleryActivity
        val pager = gallery.findViewById<ViewPager>(R.id.pager)!!
        AppStart.waitUntil("four pages, the first shown") { pager.adapter?.count == 4 && gallery.supportActionBar?.title == "1 / 4" }
        pager.currentItem = 1
        AppStart.waitUntil("the second page") { gallery.supportActionBar?.title == "2 / 4" }
        val page = find("a page's view") {
            gallery.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view?.let { v -> DataBindingUtil.getBinding<GalleryImageBinding>(v) } }
        }

        // Long press: item 0 saves the photo (a download), item 1 shares it.
        page.photoView.performLongClick()
        choose(0)
        val downloads = shadowOf(gallery.getSystemService(DownloadManager::class.java))
        AppStart.waitUntil("the download") { downloads.requestCount == 1 }
        assertTrue(shadowOf(downloads.getRequest(0)).uri.toString().contains("/files/photo-"))
        page.photoView.performLongClick()
        choose(1)
        val share = find("the share intent") { shadowOf(gallery).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://"))

        (page.imageLayout as PostItemBinding3).onItemClick(5, R.id.report)
        AppStart.waitUntil("the report") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); "post:$post by ${start.userId}" in server.reports() }
        page.imageLayout.root.performClick()
        val opened = AppStart.next(gallery) as PostDetailsActivity
        AppStart.waitUntil("the post's screen") { rowsShow(opened, "trip") }

        row(home, "trip").footerBinding.dividerView.performClick()
        val grid = AppStart.next(home) as PostMediaListActivity
        val cells = grid.findViewById<RecyclerView>(R.id.recyclerView)!!
        val cellIds = find("four photos in the grid") {
            val adapter = cells.adapter as ContainerAdapter<*, *>
            (0 until adapter.itemCount).filter { adapter.getContainer<Any>(it).type == R.id.classic_view_type }.takeIf { it.size == 4 }
        }
        tap(find("the third photo's cell") { cells.findViewHolderForAdapterPosition(cellIds[2])?.itemView ?: null.also { cells.scrollToPosition(cellIds[2]) } })
        val third = AppStart.next(grid) as PostGalleryActivity
        AppStart.waitUntil("the gallery at the third photo") { third.supportActionBar?.title == "3 / 4" }

        // On the post's screen: the card's "more" tile opens the grid, the comment's its gallery.
        val details = open(home, "trip")
        card(details).footerBinding.dividerView.performClick()
        assertTrue(AppStart.next(details) is PostMediaListActivity)
        comment(details, "four photos").includedActions.dividerView.performClick()
        val commentGallery = AppStart.next(details) as CommentGalleryActivity
        AppStart.waitUntil("the comment's four photos") { commentGallery.findViewById<ViewPager>(R.id.pager)?.adapter?.count == 4 }

        // The author's profile, from the post's card; its photo full screen.
        card(details).avatarImage.performClick()
        val profile = AppStart.next(details)
        val avatar = find("the profile's photo") {
            views(profile.window.decorView).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? PlayerControlsBindingImpl }.firstOrNull()
        }
        AppStart.waitUntil("the profile loaded") { avatar.avatar.isShown }
        avatar.avatar.performClick()
        val single = AppStart.next(profile) as SingleImageDisplayActivity
        AppStart.waitUntil("the photo full screen") { single.findViewById<ViewPager>(R.id.pager)?.adapter?.count == 1 }
    }

    private fun choose(item: Int) {
        val dialog = find("the save/share dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        dialog.listView.performItemClick(dialog.listView.adapter.getView(item, null, dialog.listView), item, item.toLong())
    }

    private fun tap(view: View) = views(view).first { it.hasOnClickListeners() }.performClick()

    private fun row(home: HomeActivity, text: String): PostItemBinding3 = DataBindingUtil.getBinding<PostItemBinding3>(feedRow(home, text))!!

    /** Taps the feed tab again (the new page reloads) and the row showing [text]. */
    private fun open(home: HomeActivity, text: String): PostDetailsActivity {
        home.findViewById<View>(R.id.feed)!!.performClick()
        feedRow(home, text).performClick()
        val details = (AppStart.next(home) as PostDetailsActivity)
        AppStart.waitUntil("the post's screen to show '$text'") { rowsShow(details, text) }
        return details
    }

    /** The new feed's row of the post whose own text is [text] (not a repost quoting it), scrolled to. */
    private fun feedRow(home: HomeActivity, text: String): View = find("a feed row showing '$text'") {
        home.supportFragmentManager.fragments.filterIsInstance<FeedFragment>().firstOrNull()?.childFragmentManager?.fragments
            ?.filterIsInstance<NewFeedFragment>()?.firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.let { list ->
                val adapter = list.adapter as ContainerAdapter<*, *>
                (0 until adapter.itemCount).firstOrNull { (adapter.getContainer<Any>(it).content as? Post)?.content == text }?.let { position ->
                    list.findViewHolderForAdapterPosition(position)?.itemView ?: null.also { list.scrollToPosition(position) }
                }
            }
    }

    /**
     * The row of [list] showing [text], or null after scrolling on by 300 px (back to the top at the
     * end): rows taller than the screen are laid out only once scrolled to. Called until it finds the row.
     */
    private fun row(list: RecyclerView, text: String): View? {
        val shown = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { v -> texts(v).any { text in it } }
        if (shown == null) list.scrollBy(0, if (list.canScrollVertically(1)) 300 else -1_000_000)
        return shown
    }

    /** The comments the screen's list holds. */
    private fun comments(screen: Activity): List<String?> {
        val adapter = screen.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as ContainerAdapter<*, *>
        return (0 until adapter.itemCount).mapNotNull { (adapter.getContainer<Any>(it).content as? Comment)?.content }
    }

    private fun card(details: Activity): PostItemBinding3 = binding(details) { it is PostItemBinding3 } as PostItemBinding3

    private fun comment(details: Activity, text: String): CommentItemBinding =
        binding(details) { it is CommentItemBinding && text in texts(it.root) } as CommentItemBinding

    private fun binding(details: Activity, which: (ViewDataBinding) -> Boolean): ViewDataBinding = find("a row") {
        val list = details.findViewById<RecyclerView>(R.id.recyclerView)!!
        (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) }.firstOrNull(which)
            ?: null.also { list.scrollBy(0, if (list.canScrollVertically(1)) 300 else -1_000_000) }
    }

    private fun counter(details: Activity, text: String): TextView = find("the counter '$text'") {
        row(details.findViewById<RecyclerView>(R.id.recyclerView)!!, text)?.let { r -> views(r).firstOrNull { it is TextView && it.text.toString() == text } as TextView? }
    }

    private fun shows(activity: Activity, text: String) = texts(activity.window.decorView).any { text in it }

    private fun rowsShow(details: Activity, text: String) = row(details.findViewById<RecyclerView>(R.id.recyclerView)!!, text) != null

    /** Taps the card's menu button and, in the menu shown, the item [id]; gives the ids of the items shown. */
    private fun menu(card: PostItemBinding3, id: Int): List<Int> {
        card.flagIcon.performClick()
        val list = views(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView).filterIsInstance<ListView>().first()
        val ids = (0 until list.adapter.count).map { (list.adapter.getItem(it) as MenuItem).itemId }
        val item = ids.indexOf(id)
        list.performItemClick(list.adapter.getView(item, null, list), item, item.toLong())
        return ids
    }

    /** Accepts the confirmation shown. */
    private fun confirm() = find("the confirmation") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        .getButton(AlertDialog.BUTTON_POSITIVE).performClick()

    /**
     * Opening from a post: the tag markers in the post's text open the user's profile and the game's
     * page; the link marker in the text, and the link's preview, start ACTION_VIEW with the link.
     */
    @Test
    fun tagsAndALinkOpenFromAPost() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val server = AppStart.server()
        val stamp = System.nanoTime()
        server.createUser("g$stamp@example.com", AppStart.PASSWORD, "Grace", "Hopper")
        val bob = server.createUser("b$stamp@example.com", AppStart.PASSWORD, "Bob", "Kahn")
        val game = server.createProfile("g$stamp@example.com", "game", "Chess Club")
        val link = 1_000_000 + (stamp % 1_000_000).toInt()
        val text = "Ask [tag:user:$bob] of [tag:profile:$game] about [media:link:$link]"
        AppStart.postAs("g$stamp@example.com", "posts", """{"content":"$text","medias":[{"type":"user","element":{"id":$bob}},
            {"type":"profile","element":{"id":$game}},
            {"type":"link","element":{"id":$link,"target":"https://example.org/article","title":"An article"}}]}""")

        home.findViewById<View>(R.id.feed)!!.performClick()
        feedRow(home, text).performClick()
        val details = AppStart.next(home) as PostDetailsActivity
        val body = card(details).bodyText
        val spans = find("the text's tags and link") {
            (body.text as? android.text.Spanned)?.getSpans(0, body.text.length, android.text.style.ClickableSpan::class.java)?.takeIf { it.size == 3 }
        }
        spans[0].onClick(body)
        val profile = AppStart.next(details)
        AppStart.waitUntil("Bob's profile") { shows(profile, "Bob Kahn") }
        spans[1].onClick(body)
        val page = AppStart.next(details)
        AppStart.waitUntil("the game's page") { shows(page, "Chess Club") }

        spans[2].onClick(body)
        val view = find("the link opened from the text") { shadowOf(details).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("https://example.org/article", view.dataString)
        card(details).headerBinding.getRoot().performClick()
        val preview = find("the link opened from its preview") { shadowOf(details).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW to "https://example.org/article", preview.action to preview.dataString)
    }
}
