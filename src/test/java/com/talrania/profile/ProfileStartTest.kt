package com.talrania.profile

import android.app.Activity
import com.talrania.AppStart.postAs
import com.talrania.AppStart.texts
import android.content.DialogInterface
import app.profile.FriendRequestDialog
import app.share.BaseImagePickerViewModel
import com.theartofdev.edmodo.cropper.CropImageActivity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.api.ApiClient
import app.databinding.AvatarGroupBinding
import app.databinding.MemberItemBinding
import app.databinding.PhotoItemBinding
import app.databinding.UserProfileBinding
import app.dialog.ConfirmDialogFragment
import app.event.openUserContent
import app.members.BlockedPersonaFragment
import com.talrania.AppStart
import com.talrania.pickPhoto
import com.talrania.R
import com.talrania.home.HomeActivity
import com.talrania.user.profile.UserProfileActivity
import com.talrania.user.profile.gallery.UserGalleryActivity
import com.talrania.user.profile.lists.content.UserContentListActivity
import com.talrania.user.profile.lists.suggest.SuggestFriendActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/**
 * From the program's start: Home's profile tab, its
 * stats opening the content lists, a friend's row opening their profile (UserProfileActivity), and what
 * that profile does (remove, report, block, suggest friends).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileStartTest {

    private val server get() = AppStart.server()

    /**
     * Own profile (name, friends count), then a friend's profile: its common-games strip and list,
     * remove (confirmed), their new friend request answered from FriendRequestDialog (their friends-only
     * posts), report, block (confirmed).
     */
    @Test
    fun ownProfileTabThenAFriendsProfile_removeReportBlock() {
        val start = AppStart.signedIn()
        val carol = "carol${System.nanoTime()}@example.com"
        val carolId = server.createUser(carol, AppStart.PASSWORD, "Carol", "Jones")
        server.makeFriends(start.email, carol)
        val zelda = server.createProfile(start.email, "game", "Zelda")
        postAs(carol, "profiles/$zelda/relations", "{}")
        val home = start.screen(HomeActivity::class.java)

        val own = ownProfile(home)
        AppStart.waitUntil("the own profile") { "${own.usernameText.text}" == "Ada Lovelace" && "${own.statPosts.valueText.text}" == "1 friend" }
        val profile = friendsProfile(home, own, "Carol Jones")
        val theirs = profileOf(profile)
        // The common-games strip shows the game both follow and opens its list.
        openStripList(profile, R.id.profile_common_games, "commonGames", "Zelda").finish()

        theirs.header.labelText.performClick()
        confirm(profileFragment(profile), "confirmFriend")
        AppStart.waitUntil("the friend removed") { carolId !in server.friendsOf(start.email) }
        // Carol asks again; her posts (friends only) show FriendRequestDialog, whose add answers her request.
        postAs(carol, "users/${start.userId}/friends", "{}")
        theirs.statFollowing.root.performClick()
        val fragment = profileFragment(profile)
        fun requestDialog() = fragment.childFragmentManager.fragments.filterIsInstance<FriendRequestDialog>().lastOrNull()
        AppStart.waitUntil("the friend request dialog") { requestDialog()?.dialog?.isShowing == true }
        (requestDialog()!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.waitUntil("the request answered") { carolId in server.friendsOf(start.email) }

        menuItem(theirs, R.id.report)
        AppStart.waitUntil("the report sent") { "user:$carolId by ${start.userId}" in server.reports() }

        menuItem(theirs, R.id.block)
        confirm(profileFragment(profile), "block")
        AppStart.waitUntil("Carol blocked") { carolId in server.blockedBy(start.email) }
        AppStart.waitUntil("the profile's block result") { shadowOf(profile).resultCode == Activity.RESULT_OK }
    }

    /**
     * The own profile's stats open the games, groups, posts, pros and upvotes lists, its gamer tags
     * title the gamer tags list; the blocked-users list
     * (nothing on the profile opens it: its launcher openUserContent) unblocks a user (confirmed).
     */
    @Test
    fun profileStatsOpenTheContentLists_blockedUserIsUnblocked() {
        val start = AppStart.signedIn()
        server.createProfile(start.email, "game", "Zelda")
        server.createProfile(start.email, "group", "Chess Club")
        server.createProfile(start.email, "pro", "Pro Gamer")
        server.upvote(start.email, server.createPost(start.email, "hello from Ada"))
        AppStart.send(start.email, "PUT", "users/${start.userId}",
            "{\"gamer_tags\": [{\"id\": 1, \"username\": \"ada_plays\", \"gamer_tag_service\": {\"id\": 1, \"name\": \"Steam\"}}]}")
        val bob = "bob${System.nanoTime()}@example.com"
        val bobId = server.createUser(bob, AppStart.PASSWORD, "Bob", "Smith")
        val home = start.screen(HomeActivity::class.java)
        ApiClient.getInstance(home).apiService.blockUser(start.userId, bobId).blockingAwait()

        val own = ownProfile(home)
        AppStart.waitUntil("the own counts") { "${own.statLikes.valueText.text}".startsWith("1") && "${own.statFollowing.valueText.text}".startsWith("1") }
        for ((stat, shown) in listOf(own.statLikes to "Zelda", own.statFollowers to "Chess Club", own.statFollowing to "hello from Ada",
                own.statCollects to "Pro Gamer", own.statFans to "hello from Ada", own.followCountText to "ada_plays")) {
            (if (stat is ViewDataBinding) stat.root else stat as View).performClick()
            val list = AppStart.next(home) as UserContentListActivity
            AppStart.waitUntil("$shown listed") { rowShowing(list, shown) != null }
            list.finish()
        }

        profileFragment(home).openUserContent(start.userId, "blocked_users", 1)
        val blocked = AppStart.next(home) as UserContentListActivity
        AppStart.waitUntil("Bob listed") { rowShowing(blocked, "Bob Smith") != null }
        // The row's state icon (the ban icon of a blocked user) asks to unblock.
        boundView(DataBindingUtil.getBinding<MemberItemBinding>(rowShowing(blocked, "Bob Smith")!!)!!, "memberState").performClick()
        confirm(blocked.supportFragmentManager.fragments.filterIsInstance<BlockedPersonaFragment>().single(), null)
        AppStart.waitUntil("Bob unblocked") { bobId !in server.blockedBy(start.email) }
    }

    /**
     * The own profile's managed personas, consoles, videos and channel strips show the
     * server's data and open their lists; a video opens the videos in UserGalleryActivity; the photos strip
     * (ProfilePhotosListFragment) shows the user's photo posts, a tap opens them in UserGalleryActivity, its
     * title the photos list. Upload: the header's avatar button asks the source, the gallery's picture
     * goes to the crop screen, whose result is sent as the avatar (no second crop).
     */
    @Test
    fun photosStripShowsTheUsersPhotos_tapOpensTheGallery() {
        val start = AppStart.signedIn()
        (1..2).forEach {
            postAs(start.email, "posts", "{\"content\": \"photo $it\", \"medias\": [{\"type\": \"photo\", \"element\": {\"path\": \"https://cdn.example/$it.jpg\"}}]}")
        }
        server.createProfile(start.email, "group", "Chess Club")
        AppStart.send(start.email, "PUT", "users/${start.userId}", "{\"platforms\": [{\"id\": 1, \"label\": \"Switch\"}]}")
        val clip = postAs(start.email, "posts", "{\"content\": \"my clip\", \"medias\": [{\"element\": {\"path\": \"https://cdn.example/v.mp4\", \"thumbnail\": \"https://cdn.example/v.jpg\"}}]}")
        postAs(start.email, "users/me/channels", "{\"id\": ${Regex("\"id\":(\\d+),\"type\":\"video\"").find(clip)!!.groupValues[1]}}")
        val home = start.screen(HomeActivity::class.java)
        ownProfile(home)

        // The managed personas, consoles, videos and channel strips show the server's data and open their lists.
        openStripList(home, R.id.profile_personas, "personas", "Chess Club").finish()
        openStripList(home, R.id.profile_consoles, "platforms", "Switch").finish()
        openStripList(home, R.id.profile_videos, "videos", null).finish()
        // The channel list is opened for a result (manage videos); leaving it hands its result back.
        val channel = openStripList(home, R.id.profile_channel, "channel", null).apply { finish() }
        shadowOf(home).receiveResult(channel.intent, shadowOf(channel).resultCode, shadowOf(channel).resultIntent)
        // A video of the strip opens the user's videos in the gallery.
        DataBindingUtil.getBinding<AvatarGroupBinding>(stripRows(home, R.id.profile_videos).first())!!.avatarImage.performClick()
        val videos = AppStart.next(home) as UserGalleryActivity
        AppStart.waitUntil("the video in the gallery") { videos.findViewById<ViewPager>(R.id.pager)?.adapter?.count == 1 }
        videos.finish()

        val strip = profileFragment(home).childFragmentManager.findFragmentById(R.id.profile_photos)!!
        fun photos() = strip.view?.findViewById<RecyclerView>(R.id.recyclerView)
            ?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty()
            .filter { DataBindingUtil.getBinding<ViewDataBinding>(it) is PhotoItemBinding }
        AppStart.waitUntil("a photo in the strip") { photos().isNotEmpty() && strip.requireView().isShown }
        (photos().first() as ViewGroup).getChildAt(0).performClick()
        val gallery = AppStart.next(home) as UserGalleryActivity
        AppStart.waitUntil("the two photos") { gallery.findViewById<ViewPager>(R.id.pager)?.adapter?.count == 2 }
        gallery.finish()
        openStripList(home, R.id.profile_photos, "photos", null).finish()

        // The header's avatar button (own profile) asks the image source; the gallery's picture goes to the crop screen.
        shadowOf(home.application).grantPermissions(*BaseImagePickerViewModel.permissions)
        val avatarButton = field(field(profileOf(home), "headerPart"), "nextButton") as View
        AppStart.waitUntil("the avatar button shown") { avatarButton.isShown }
        avatarButton.performClick()
        // The crop screen answers with the picture (as the stand-in does): it becomes the avatar, once.
        pickPhoto(home, home.supportFragmentManager)
        AppStart.waitUntil("the avatar sent") { ApiClient.getInstance(home).apiService.getCurrentUser().blockingGet().avatar != null }
        assertTrue(generateSequence { shadowOf(home).nextStartedActivityForResult }.none { it.intent.component?.className == CropImageActivity::class.java.name })
    }

    private fun stripRows(activity: FragmentActivity, id: Int): List<View> {
        val list = profileFragment(activity).childFragmentManager.findFragmentById(id)?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        return if (list == null || !list.isShown) emptyList() else (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The strip [id] shows rows (one showing [shown]); its title opens its list ([key]), which shows them too. */
    private fun openStripList(activity: FragmentActivity, id: Int, key: String, shown: String?): UserContentListActivity {
        AppStart.waitUntil("the $key strip") { stripRows(activity, id).any { row -> shown == null || texts(row).any { shown in it } } }
        val strip = profileFragment(activity).childFragmentManager.findFragmentById(id)!!.requireView() as ViewGroup
        ((strip.getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        val list = AppStart.next(activity) as UserContentListActivity
        assertEquals(key, list.intent.getStringExtra("contentType"))
        AppStart.waitUntil("the $key list") {
            list.findViewById<RecyclerView>(R.id.recyclerView)?.let { rows -> (0 until rows.childCount).any { shown == null || texts(rows.getChildAt(it)).any { t -> shown in t } } } == true
        }
        return list
    }

    /** The next screen [home] started for a result that [matches] (earlier ones are skipped). */
    private fun field(owner: Any, name: String): Any =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    /** A friend's profile suggests them my other friends (SuggestFriendActivity), the picked one gets it. */
    @Test
    fun friendsProfileSuggestsMyOtherFriend() {
        val start = AppStart.signedIn()
        val carolId = newFriend(start, "Carol", "Jones")
        val dan = "dan${System.nanoTime()}@example.com"
        server.createUser(dan, AppStart.PASSWORD, "Dan", "Brown")
        server.makeFriends(start.email, dan)
        val home = start.screen(HomeActivity::class.java)

        val profile = friendsProfile(home, ownProfile(home), "Carol Jones")
        profileOf(profile).header.valueText.performClick()
        val suggest = AppStart.next(profile) as SuggestFriendActivity
        AppStart.waitUntil("Dan offered") { rowShowing(suggest, "Dan Brown") != null }
        tap(rowShowing(suggest, "Dan Brown")!!)
        AppStart.waitUntil("Dan picked") { checkBoxes(rowShowing(suggest, "Dan Brown")!!).single().isChecked }
        suggest.onOptionsItemSelected(RoboMenuItem(R.id.send))
        AppStart.waitUntil("the suggestion sent") { carolId in server.friendSuggestionsFor(dan) }
        AppStart.waitUntil("the screen closed") { suggest.isFinishing }
    }

    private fun newFriend(start: AppStart, first: String, last: String): Int {
        val email = "${first.lowercase()}${System.nanoTime()}@example.com"
        val id = server.createUser(email, AppStart.PASSWORD, first, last)
        server.makeFriends(start.email, email)
        return id
    }

    private fun ownProfile(home: HomeActivity): UserProfileBinding {
        home.findViewById<View>(R.id.profile)!!.performClick()
        return profileOf(home)
    }

    /** The own profile's friends count opens the friends list, whose row [name] opens that friend's profile. */
    private fun friendsProfile(home: HomeActivity, own: UserProfileBinding, name: String): UserProfileActivity {
        AppStart.waitUntil("the friends count") { "${own.statPosts.valueText.text}".first() != '0' }
        own.statPosts.root.performClick()
        val friends = AppStart.next(home) as UserContentListActivity
        AppStart.waitUntil("$name in the friends list") { rowShowing(friends, name) != null }
        tap(rowShowing(friends, name)!!)
        val profile = AppStart.next(friends) as UserProfileActivity
        val binding = profileOf(profile)
        AppStart.waitUntil("$name's profile") { "${binding.usernameText.text}" == name && profileFragment(profile).isResumed }
        return profile
    }

    private fun profileFragment(activity: FragmentActivity): Fragment =
        activity.supportFragmentManager.findFragmentByTag("profile")!!

    private fun profileOf(activity: FragmentActivity): UserProfileBinding {
        AppStart.waitUntil("the profile's view") { activity.supportFragmentManager.findFragmentByTag("profile")?.view != null }
        return DataBindingUtil.getBinding(profileFragment(activity).requireView())!!
    }

    /** Answers yes to the confirmation [modelId] that [fragment] shows. */
    private fun confirm(fragment: Fragment, modelId: String?) {
        AppStart.waitUntil("the $modelId question") { question(fragment, modelId)?.dialog?.isShowing == true }
        (question(fragment, modelId)!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun question(fragment: Fragment, modelId: String?) = fragment.childFragmentManager.fragments
        .filterIsInstance<ConfirmDialogFragment>().lastOrNull { it.arguments?.getString("modelId") == modelId }

    /** The profile's overflow menu (the binding's picto image; a list popup) and its item [itemId]. */
    private fun menuItem(binding: UserProfileBinding, itemId: Int) {
        boundView(binding, "pictoImage").performClick()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        AppStart.waitUntil("the profile's menu") { app.latestPopupWindow?.isShowing == true }
        fun list(view: View): ListView? = view as? ListView
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val items = list(app.latestPopupWindow.contentView)!!
        val position = (0 until items.adapter.count).first { (items.adapter.getItem(it) as MenuItem).itemId == itemId }
        items.performItemClick(items.adapter.getView(position, null, items), position, items.adapter.getItemId(position))
    }

    /** A view the binding wires and keeps private (no id in the layout). */
    private fun boundView(binding: Any, field: String): View =
        binding.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(binding) as View

    private fun rowShowing(activity: Activity, text: String): View? {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> texts(row).any { text in it } }
    }

    /** Clicks the row where its binding wires the click (the first view of it with a click listener). */
    private fun tap(row: View) {
        fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickable(g.getChildAt(it)) } }
        assertTrue("nothing to tap in the row", clickable(row)?.performClick() == true)
    }

    private fun checkBoxes(view: View): List<CheckBox> = when (view) {
        is CheckBox -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { checkBoxes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
