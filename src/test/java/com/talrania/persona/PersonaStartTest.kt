package com.talrania.persona

import android.app.Activity
import com.talrania.AppStart.views
import com.talrania.AppStart.texts
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import com.talrania.persona.profile.edit.gamemaster.AddGamemasterActivity
import app.callback3.GamemasterManageViewModel
import androidx.lifecycle.ViewModelProviders
import feed2.NewFeedViewModel
import android.widget.AutoCompleteTextView
import android.widget.ListView
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.databinding.PlayerHeaderBinding
import app.dna.DnaSheetFragment
import com.talrania.persona.model.LightGame
import com.talrania.persona.profile.edit.CreateEditGameActivity
import com.talrania.user.profile.ProfilePersonaListFragment
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.talrania.AppStart
import com.talrania.R
import app.databinding.ProfileStatsBinding
import com.talrania.home.HomeActivity
import com.talrania.ui.widget.PersonaSelectionView
import com.talrania.persona.model.Persona
import com.talrania.persona.profile.edit.ChangeOwnerActivity
import com.talrania.persona.profile.edit.CreateEditGroupActivity
import com.talrania.persona.profile.GameProfileActivity
import com.talrania.persona.profile.GroupProfileActivity
import com.talrania.persona.profile.ProProfileActivity
import com.talrania.persona.profile.gallery.PersonaGalleryActivity
import feed2.PersonaMediaListFragment
import com.talrania.persona.profile.edit.members.management.MemberManagementActivity
import com.talrania.persona.profile.suggest.DefaultSuggestPersonaActivity
import com.talrania.user.commonfriends.CommonFriendsActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.event.PersonaListViewModel
import com.talrania.db.TalraniaDatabase
import com.talrania.persona.model.Game
import io.reactivex.schedulers.Schedulers
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/**
 * Games, groups and pros from the program's start, against the stand-in server: profiles opened from
 * their links, creating and editing a group and changing its owner, members management from a
 * group's header, suggesting a game to a friend and the common friends screen, following from a
 * row.
 */
@RunWith(RobolectricTestRunner::class)
class PersonaStartTest {

    private val server get() = AppStart.server()
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A game's and a pro's header, their follow buttons, the game's New tab with the menu's country filter,
     * the menu's report (it only brings the first tab back: PersonaViewModel.report sends nothing), the DNA sheet
     * and the media gallery.
     */
    @Test
    fun gameAndProProfiles_followTabsFilterReportDnaAndGallery() {
        val start = AppStart.signedIn()
        AppStart.send(start.email, "PUT", "users/${start.userId}", "{\"country\": {\"id\": 75}}")
        val owner = user("Grace", 75)
        val abroad = user("Hans", 44)
        val game = server.createProfile(owner.email, "game", "Zelda")
        val pro = server.createProfile(owner.email, "pro", "Nintendo")
        for (n in 1..2) send("POST", "posts", owner.email, "{\"profile_destination\": $game, \"content\": \"map $n\", " +
                "\"medias\": [{\"type\": \"photo\", \"element\": {\"path\": \"https://cdn.example/$n.jpg\"}}]}")
        val local = post(owner.email, game, "a link to the past")
        val foreign = post(abroad.email, game, "from abroad")
        val screen = open("game", game) as GameProfileActivity

        AppStart.waitUntil("the game's header and its one follower") { "Zelda" in texts(screen) && count(screen, 1) }
        tap(screen, app.getString(R.string.generic_game_follow))
        AppStart.waitUntil("the follow on the server") { server.roleIn(game, start.userId) == "member" }
        AppStart.waitUntil("the button's followed state and two followers") {
            app.getString(R.string.generic_game_unfollow) in texts(screen) && count(screen, 2)
        }
        val pager = screen.findViewById<ViewPager>(R.id.pager)!!
        AppStart.waitUntil("the New tab's post") { "from abroad" in texts(pager) }
        val newTab = ViewModelProviders.of(screen).get(NewFeedViewModel::class.java)
        AppStart.waitUntil("the New tab's posts") { newTab.innerData.map { it.id }.containsAll(listOf(local, foreign)) && !newTab.retryState.get() }
        val header = views(screen.window.decorView).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(it) }
                .filterIsInstance<PlayerHeaderBinding>().single()
        menu(header.artwork, R.id.filter)
        AppStart.waitUntil("the New tab without the post from abroad") {
            newTab.innerData.map { it.id }.let { local in it && foreign !in it } && "a link to the past" in texts(pager)
        }

        pager.currentItem = 2
        AppStart.waitUntil("the media tab's photos") { mediaRows(screen).size >= 2 }
        menu(header.artwork, R.id.report)
        AppStart.waitUntil("the first tab again") { pager.currentItem == 0 }
        header.controls.root.performClick()
        AppStart.waitUntil("the DNA sheet") { screen.supportFragmentManager.fragments.any { it is DnaSheetFragment } }

        // The media tab: a tap on a photo opens the gallery of the game's photos.
        pager.currentItem = 2
        AppStart.waitUntil("the media tab's photos") { mediaRows(screen).size >= 2 }
        views(mediaRows(screen)[0]).first { it.hasOnClickListeners() }.performClick()
        val gallery = AppStart.next(screen) as PersonaGalleryActivity
        AppStart.waitUntil("the gallery's two pages") { gallery.findViewById<ViewPager>(R.id.pager)?.adapter?.count == 2 }

        val proScreen = open("pro", pro) as ProProfileActivity
        AppStart.waitUntil("the pro's follow button") { app.getString(R.string.generic_pro_follow) in texts(proScreen) }
        tap(proScreen, app.getString(R.string.generic_pro_follow))
        AppStart.waitUntil("the pro followed on the server") { server.roleIn(pro, start.userId) == "member" }
    }

    /** A private group's join is only asked for; once in, its empty New and media tabs say so, and leaving asks first, then leaves and closes. */
    @Test
    fun privateGroup_joinIsPending_leavingAsksFirst() {
        val owner = user("Grace")
        val group = server.createProfile(owner.email, "private_group", "Secret")
        val start = AppStart.start(true, link("group", group))
        val screen = start.screen(GroupProfileActivity::class.java)
        AppStart.waitUntil("the group's join button") { app.getString(R.string.generic_group_follow) in texts(screen) }
        tap(screen, app.getString(R.string.generic_group_follow))
        AppStart.waitUntil("the join request on the server") { server.roleIn(group, start.userId) == "pending" }

        send("PATCH", "profiles/$group/relations/${start.userId}", owner.email, "{\"role\": \"member\"}")
        val again = open("group", group) as GroupProfileActivity
        AppStart.waitUntil("the member's button") { app.getString(R.string.generic_group_unfollow) in texts(again) }
        // The group has no posts: its New tab says so, and so does its media tab.
        val noData = app.getString(R.string.emptyView_noData_label)
        AppStart.waitUntil("the empty feed's notice") {
            views(again.window.decorView).any { it is TextView && it.isShown && it.text.toString() == noData }
        }
        again.findViewById<ViewPager>(R.id.pager)!!.currentItem = 2
        AppStart.waitUntil("the empty media tab's notice") {
            val media = again.supportFragmentManager.fragments.filterIsInstance<PersonaMediaListFragment>().firstOrNull()?.view
            media != null && views(media).any { it is TextView && it.isShown && it.text.toString() == noData }
        }
        tap(again, app.getString(R.string.generic_group_unfollow))
        AppStart.waitUntil("the leave confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("member", server.roleIn(group, start.userId))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.waitUntil("the user out of the group") { server.roleIn(group, start.userId) == null }
        AppStart.waitUntil("the profile closed") { again.isFinishing }
    }

    /**
     * From the profile tab: the strip of the personas the user manages ends with an "add" entry (the strip
     * is shown only once the user manages one), which asks for the kind; each editor's fields show their hints. A
     * game named as an existing one offers that game, whose pick opens its profile; a new group, once saved, opens
     * its profile, whose edit button opens the editor again, whose save changes it; the editor's delete, once
     * confirmed, deletes it.
     */
    @Test
    fun createFromTheProfileTab_existingGameOffered_groupEditedAndDeleted() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        server.createProfile(start.email, "group", "Club")
        val name = "Okami " + System.nanoTime()
        val existing = server.createProfile(user("Grace").email, "game", name)
        home.findViewById<View>(R.id.profile)!!.performClick()

        creationChoice(home, 2)
        val gameEditor = AppStart.next(home) as CreateEditGameActivity
        val input = views(gameEditor.window.decorView).filterIsInstance<AutoCompleteTextView>().single()
        assertEquals(listOf(R.string.create_edit_generic_name).map(app::getString), hints(gameEditor))
        input.setText(name)
        AppStart.waitUntil("the existing game offered") { (input.adapter?.count ?: 0) > 0 }
        val offered = (0 until input.adapter.count).first { (input.adapter.getItem(it) as LightGame).id == existing }
        input.onItemClickListener!!.onItemClick(ListView(gameEditor).apply { adapter = input.adapter }, null, offered, 0)
        val gameProfile = AppStart.next(gameEditor) as GameProfileActivity
        assertEquals(existing, gameProfile.intent.getParcelableExtra<Persona>("persona")!!.id)
        creationChoice(home, 1)
        val proEditor = AppStart.next(home)
        assertEquals(listOf(R.string.create_edit_generic_name, R.string.create_edit_pro_activity, R.string.create_edit_generic_description,
                R.string.create_edit_generic_website).map(app::getString), hints(proEditor))
        proEditor.finish()

        creationChoice(home, 0)
        val creator = AppStart.next(home) as CreateEditGroupActivity
        AppStart.waitUntil("the editor's menu") { menuItem(creator, R.id.validate) != null }
        assertEquals(listOf(R.string.create_edit_generic_name, R.string.create_edit_generic_description, R.string.create_edit_generic_website)
                .map(app::getString), hints(creator))
        views(creator.window.decorView).filterIsInstance<EditText>()[0].setText("Guild")
        AppStart.waitUntil("validate enabled") { menuItem(creator, R.id.validate)!!.isEnabled }
        creator.onOptionsItemSelected(RoboMenuItem(R.id.validate))

        val profile = AppStart.next(creator) as GroupProfileActivity
        val group = profile.intent.getParcelableExtra<Persona>("persona")!!.id
        assertEquals("Guild", server.profileField(group, "name"))
        assertEquals("owner", server.roleIn(group, start.userId))
        AppStart.waitUntil("the owner's header") { count(profile, 1) }
        val membersCount = views(profile.window.decorView).first { it is TextView && it.text.matches(Regex("1 [a-z]+")) }
        DataBindingUtil.findBinding<ProfileStatsBinding>(membersCount)!!.actionText.performClick()
        val editor = AppStart.next(profile) as CreateEditGroupActivity
        AppStart.waitUntil("the editor's menu") { menuItem(editor, R.id.validate) != null }
        views(editor.window.decorView).filterIsInstance<EditText>()[1].setText("A guild")
        AppStart.waitUntil("validate enabled") { menuItem(editor, R.id.validate)!!.isEnabled }
        editor.onOptionsItemSelected(RoboMenuItem(R.id.validate))
        AppStart.waitUntil("the description saved") { server.profileField(group, "description") == "A guild" }
        AppStart.waitUntil("the editor closed") { editor.isFinishing }

        // Delete (the owner's entry beside the change of owner), asked first.
        DataBindingUtil.findBinding<ProfileStatsBinding>(membersCount)!!.actionText.performClick()
        val last = AppStart.next(profile) as CreateEditGroupActivity
        val delete = (last.findViewById<View>(R.id.toggle_detail_text)!!.parent as ViewGroup).getChildAt(0)
        // The owner's block shows, with no spinner left over the editor.
        AppStart.waitUntil("the owner's block, no spinner") { delete.isShown && views(last.window.decorView).none { it is ProgressBar && it.isShown } }
        delete.performClick()
        AppStart.waitUntil("the delete confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Guild", server.profileField(group, "name"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.waitUntil("the group deleted on the server") { server.profileField(group, "name") == null }
        AppStart.waitUntil("the editor closed") { last.isFinishing }
    }

    /**
     * The owner's editor lists the game masters, removes one (asked first), adds him back from the list's
     * add row (AddGamemasterActivity: typed in its search box, picked; the confirmation the view model asks for
     * once the box itself is tapped is shown by nothing), then hands the group to the other: the pick
     * asks first, the confirmed one owns it.
     */
    @Test
    @Config(qualifiers = "h1000dp") // the editor has no scroll view: the game masters' list comes below its fields
    fun changeOwnerToTheGamemaster() {
        val start = AppStart.signedIn()
        val bob = user("Bob")
        val group = server.createProfile(start.email, "group", "Guild")
        send("POST", "profiles/$group/relations", bob.email)
        send("PATCH", "profiles/$group/relations/${bob.id}", start.email, "{\"role\": \"gamemaster\"}")
        val carl = user("Carl")
        send("POST", "profiles/$group/relations", carl.email)
        send("PATCH", "profiles/$group/relations/${carl.id}", start.email, "{\"role\": \"gamemaster\"}")

        val profile = open("group", group)
        AppStart.waitUntil("the owner's header") { count(profile, 3) }
        val membersCount = views(profile.window.decorView).first { it is TextView && it.text.matches(Regex("3 [a-z]+")) }
        DataBindingUtil.findBinding<ProfileStatsBinding>(membersCount)!!.actionText.performClick()
        val editor = AppStart.next(profile) as CreateEditGroupActivity
        // The editor's game masters: the owner removes Carl (asked first), who stays a member.
        AppStart.waitUntil("the game masters' rows") { row(editor, "Bob Hopper") != null && row(editor, "Carl Hopper") != null }
        views(row(editor, "Carl Hopper")!!).last { it is ImageView && it.hasOnClickListeners() }.performClick()
        AppStart.waitUntil("the removal's confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("gamemaster", server.roleIn(group, carl.id))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.waitUntil("Carl a member again") { server.roleIn(group, carl.id) == "member" }
        AppStart.waitUntil("Carl's row gone") { row(editor, "Carl Hopper") == null }
        // The removal saves the group; the editor is opened again for the hand-over.
        DataBindingUtil.findBinding<ProfileStatsBinding>(membersCount)!!.actionText.performClick()
        val again = AppStart.next(profile) as CreateEditGroupActivity
        // The list's add row opens the search among the members: Carl, picked and confirmed, is game master again.
        AppStart.waitUntil("the game masters' rows") { row(again, "Bob Hopper") != null }
        val gamemasters = views(again.window.decorView).filterIsInstance<RecyclerView>().first { it.id == R.id.list }
        views(gamemasters.getChildAt(gamemasters.childCount - 1)).first { it.hasOnClickListeners() }.performClick()
        val search = AppStart.next(again) as AddGamemasterActivity
        val box = views(search.window.decorView).filterIsInstance<SearchView>().single()
        box.setQuery("Carl", false)
        AppStart.waitUntil("Carl's row") { row(search, "Carl Hopper") != null }
        assertEquals("member", server.roleIn(group, carl.id))
        row(search, "Carl Hopper")!!.performClick()
        AppStart.waitUntil("Carl game master again") { server.roleIn(group, carl.id) == "gamemaster" }
        AppStart.waitUntil("the search closed") { search.isFinishing }
        var ownerBlock: View = again.findViewById(R.id.gamemaster_name)!!
        while (!ownerBlock.hasOnClickListeners()) ownerBlock = ownerBlock.parent as View
        ownerBlock.performClick()
        val owners = AppStart.next(again) as ChangeOwnerActivity
        AppStart.waitUntil("the game master's row") { row(owners, "Bob Hopper") != null }
        row(owners, "Bob Hopper")!!.performClick()
        AppStart.waitUntil("the confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("gamemaster", server.roleIn(group, bob.id))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.waitUntil("Bob the owner on the server") { server.roleIn(group, bob.id) == "owner" }
        AppStart.waitUntil("the owners list closed") { owners.isFinishing }
    }

    /** The owner taps the members count: the members tab lists them, the banned tab's unban frees a user. */
    @Test
    fun membersManagement_unbanFromTheBannedTab() {
        val start = AppStart.signedIn()
        val bob = user("Bob")
        val carl = user("Carl")
        val group = server.createProfile(start.email, "group", "Guild")
        send("POST", "profiles/$group/relations", bob.email)
        send("POST", "profiles/$group/relations", carl.email)
        send("POST", "profiles/$group/ban/${carl.id}", start.email)

        val profile = open("group", group)
        AppStart.waitUntil("the members count") { count(profile, 2) }
        tap(profile, texts(profile).first { it.matches(Regex("2 [a-z]+")) })
        val management = AppStart.next(profile) as MemberManagementActivity
        AppStart.waitUntil("Bob's row in the members tab") { row(management, "Bob Hopper") != null }

        management.findViewById<ViewPager>(R.id.pager)!!.currentItem = 1
        AppStart.waitUntil("Carl's row in the banned tab") { row(management, "Carl Hopper") != null }
        val unban = views(row(management, "Carl Hopper")!!).filterIsInstance<ImageView>().last()
        assertTrue(unban.isShown)
        unban.performClick()
        AppStart.waitUntil("the unban confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("ban", server.roleIn(group, carl.id))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.waitUntil("Carl unbanned on the server") { server.roleIn(group, carl.id) == null }
        AppStart.waitUntil("Carl's row gone") { row(management, "Carl Hopper") == null }
    }

    /** "Suggest" on a game's header lists the friends; the one picked is sent the suggestion. */
    @Test
    fun suggestAGameToAFriend() {
        val start = AppStart.signedIn()
        val owner = user("Grace")
        val friend = user("Bob")
        server.makeFriends(start.email, friend.email)
        val game = server.createProfile(owner.email, "game", "Metroid")

        val profile = open("game", game)
        AppStart.waitUntil("the suggest button") { app.getString(R.string.profile_suggest_button) in texts(profile) }
        tap(profile, app.getString(R.string.profile_suggest_button))
        val suggest = AppStart.next(profile) as DefaultSuggestPersonaActivity
        AppStart.waitUntil("the friend's row") { row(suggest, "Bob") != null }
        assertFalse(menuItem(suggest, R.id.send)!!.isEnabled)
        row(suggest, "Bob")!!.performClick()
        AppStart.waitUntil("send enabled") { menuItem(suggest, R.id.send)!!.isEnabled }
        suggest.onOptionsItemSelected(RoboMenuItem(R.id.send))
        AppStart.waitUntil("the suggestion on the server") {
            server.notificationsOf(friend.email).any { it.startsWith("profile_suggested $game ") }
        }
        AppStart.waitUntil("the screen closed") { suggest.isFinishing }
    }

    /**
     * Common friends: in the own friends list, a friend's row shows the friends in common; its count opens
     * the common friends screen, which lists only the shared ones.
     */
    @Test
    fun commonFriendsListsOnlyTheSharedOnes() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val other = user("Abby")
        val shared = user("Alan")
        val mine = user("Barbara")
        val theirs = user("Claude")
        server.makeFriends(start.email, other.email)
        server.makeFriends(start.email, shared.email)
        server.makeFriends(start.email, mine.email)
        server.makeFriends(other.email, shared.email)
        server.makeFriends(other.email, theirs.email)

        home.findViewById<View>(R.id.profile)!!.performClick()
        AppStart.waitUntil("the profile's friends stat") { "3 friends" in texts(home) }
        tapText(home.window.decorView, "3 friends")
        val friends = AppStart.next(home)
        AppStart.waitUntil("Abby's row and its common friend") { row(friends, "Abby Hopper")?.let { "1 common friend" in texts(it) } == true }
        tapText(row(friends, "Abby Hopper")!!, "1 common friend")
        val screen = AppStart.next(friends) as CommonFriendsActivity
        AppStart.waitUntil("the shared friend's row") { row(screen, "Alan Hopper") != null }
        assertTrue(row(screen, "Barbara Hopper") == null && row(screen, "Claude Hopper") == null)
    }

    /**
     * From the profile tab's games stat, the list of the games the user follows; the row's button unfollows
     * the game and follows it again, with the row's follower count and the server following.
     */
    @Test
    fun followAndUnfollowAGameFromItsRow() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val game = server.createProfile(user("Grace").email, "game", "Zelda")
        send("POST", "profiles/$game/relations", start.email)

        home.findViewById<View>(R.id.profile)!!.performClick()
        AppStart.waitUntil("the profile's games stat") { "1 game" in texts(home) }
        tapText(home.window.decorView, "1 game")
        val list = AppStart.next(home)
        AppStart.waitUntil("Zelda's row with two followers") { row(list, "Zelda")?.let { texts(it).any { t -> t.matches(Regex("2 [a-z]+")) } } == true }

        views(row(list, "Zelda")!!).first { it is PersonaSelectionView }.performClick()
        AppStart.waitUntil("unfollowed on the server") { server.roleIn(game, start.userId) == null }
        AppStart.waitUntil("the row's count") { texts(row(list, "Zelda")!!).any { it.matches(Regex("1 [a-z]+")) } }
        views(row(list, "Zelda")!!).first { it is PersonaSelectionView }.performClick()
        AppStart.waitUntil("followed again on the server") { server.roleIn(game, start.userId) == "member" }
        AppStart.waitUntil("the row's count again") { texts(row(list, "Zelda")!!).any { it.matches(Regex("2 [a-z]+")) } }
    }

    /** An unfollow from the profile's personas list (app.event.PersonaListViewModel) stores no membership. */
    @Test
    fun unfollowFromTheProfilesPersonaListStoresTheRoleNone() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val game = server.createProfile(user("Grace").email, "game", "Zelda")
        send("POST", "profiles/$game/relations", start.email)

        PersonaListViewModel(home.application).buildRequest(Game(game, "Zelda"), false).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(null, server.roleIn(game, start.userId))
        assertEquals("none", TalraniaDatabase.getDatabase(home).getPersonaDao().findPersonaInfo("game", game)
                .subscribeOn(Schedulers.io()).blockingGet().role)
    }

    /** In the own friends list, removing a friend whose account is gone meanwhile shows the generic error. */
    @Test
    fun aFailedFriendRemovalShowsTheError() {
        val start = AppStart.signedIn()
        val home = start.screen(HomeActivity::class.java)
        val abby = user("Abby")
        server.makeFriends(start.email, abby.email)

        home.findViewById<View>(R.id.profile)!!.performClick()
        AppStart.waitUntil("the profile's friends stat") { "1 friend" in texts(home) }
        tapText(home.window.decorView, "1 friend")
        val friends = AppStart.next(home)
        AppStart.waitUntil("Abby's row") { row(friends, "Abby Hopper") != null }
        send("DELETE", "users/${abby.id}", abby.email)
        views(row(friends, "Abby Hopper")!!).first { it is PersonaSelectionView }.performClick()
        AppStart.waitUntil("the removal's confirmation") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.waitUntil("the error shown") { "An error occurred." in texts(friends) }
    }

    private class User(val email: String, val id: Int)

    private fun user(first: String, country: Int? = null): User {
        val email = System.nanoTime().toString() + first + "@example.com"
        val id = server.createUser(email, AppStart.PASSWORD, first, "Hopper")
        if (country != null) AppStart.send(email, "PUT", "users/$id", "{\"country\": {\"id\": $country}}")
        return User(email, id)
    }

    /** A post sent to [persona] by [email]'s app; its id. */
    private fun post(email: String, persona: Int, content: String): Int {
        val body = AppStart.postAs(email, "posts", "{\"profile_destination\": $persona, \"content\": \"$content\"}")
        return Regex("\"id\"\\s*:\\s*(\\d+)").find(body)!!.groupValues[1].toInt()
    }

    /** Taps the text [text] under [root] where it takes taps: the text itself or its nearest clickable parent. */
    private fun tapText(root: View, text: String) {
        var view: View = views(root).first { it is TextView && it.text.toString() == text }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /** The hints of the editor's text fields, in order. */
    private fun hints(editor: Activity) = views(editor.window.decorView).filterIsInstance<EditText>().map { it.hint?.toString() }

    /** The profile tab's personas strip: its last row (the "add" entry) tapped, then kind [which] picked. */
    private fun creationChoice(home: HomeActivity, which: Int) {
        fun fragments(manager: FragmentManager): List<Fragment> =
                manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
        fun strip() = fragments(home.supportFragmentManager).filterIsInstance<ProfilePersonaListFragment>().firstOrNull()
                ?.view?.let { views(it).filterIsInstance<RecyclerView>().firstOrNull { list -> list.isShown } }
        AppStart.waitUntil("the personas strip and its add entry") { (strip()?.adapter?.itemCount ?: 0) >= 2 }
        val list = strip()!!
        val last = list.adapter!!.itemCount - 1
        list.scrollToPosition(last)
        AppStart.waitUntil("the add entry shown") { list.findViewHolderForAdapterPosition(last) != null }
        views(list.findViewHolderForAdapterPosition(last)!!.itemView).first { it.hasOnClickListeners() }.performClick()
        AppStart.waitUntil("the kinds of persona") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val kinds = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        kinds.performItemClick(kinds.adapter.getView(which, null, kinds), which, kinds.adapter.getItemId(which))
    }

    /** The item [itemId] of the overflow menu that [anchor] opens (a list popup). */
    private fun menu(anchor: View, itemId: Int) {
        anchor.performClick()
        val popups = shadowOf(app)
        AppStart.waitUntil("the menu") { popups.latestPopupWindow?.isShowing == true }
        val items = views(popups.latestPopupWindow.contentView).filterIsInstance<ListView>().first()
        val position = (0 until items.adapter.count).first { (items.adapter.getItem(it) as MenuItem).itemId == itemId }
        items.performItemClick(items.adapter.getView(position, null, items), position, items.adapter.getItemId(position))
    }

    private fun link(page: String, id: Int): Intent {
        val domain = app.getString(R.string.talraniaDomain)
        return Intent(Intent.ACTION_VIEW, Uri.parse("https://$domain/deeplinks/$page?id=$id"))
    }

    /** The link opened by the user the start signed in. */
    private fun open(page: String, id: Int): Activity =
            AppStart.follow(link(page, id).setClassName(app, AppStart.launcher(app)), 15_000)

    /** The header shows [n] followers or members. */
    private fun count(screen: Activity, n: Int) = texts(screen).any { it.matches(Regex("$n [a-z]+")) }

    private fun tap(screen: Activity, label: String) =
            views(screen.window.decorView).first { it is TextView && it.text.toString() == label && it.isShown }.performClick()

    private fun texts(screen: Activity) = texts(screen.window.decorView)

    /** The shown list row with a text that has [text]. */
    private fun row(screen: Activity, text: String): View? = views(screen.window.decorView)
            .filter { it.parent is RecyclerView && it.isShown }.firstOrNull { texts(it).any { t -> text in t } }

    /** The rows of the profile's media tab. */
    private fun mediaRows(screen: GameProfileActivity): List<View> {
        val list = screen.supportFragmentManager.fragments.filterIsInstance<PersonaMediaListFragment>().firstOrNull()?.view
        return list?.let { views(it).filter { v -> v.parent is RecyclerView && v.isShown } } ?: emptyList()
    }

    /** An item of the screen's action bar (its toolbar's menu). */
    private fun menuItem(screen: Activity, id: Int) = screen.findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(id)

    /** A request of another user's app. */
    private fun send(method: String, path: String, email: String, json: String = "{}") {
        val request = Request.Builder().url(server.baseUrl() + path)
                .header("Authorization", "Bearer " + server.tokenFor(email))
                .method(method, json.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { assertTrue(it.message, it.isSuccessful) }
    }
}
