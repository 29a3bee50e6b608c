/*
 * Shows one list from a user's profile under a toolbar. The "contentType" extra picks the fragment
 * and title, and the "activityCount" extra picks between the none, singular and plural title
 * strings and fills in the count. The fragment gets all launch extras as arguments and is added
 * only on first creation. "platforms" goes into a grid container and every other type into the
 * regular one, with the matching mask shown. An unrecognised contentType leaves a plain Fragment
 * and an empty title. The result defaults to cancelled, and each resume reports the screen to
 * TagManager.
 */
package com.talrania.user.profile.lists.content

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.dialog.BaseActivity
import com.talrania.R
import app.members.BlockedPersonaFragment
import app.core.TagManager
import app.userfeed.UserPostsFragment
import app.userfeed.UserUpvotesFragment
import app.event.ConsoleListFragment
import app.event.FriendsListFragment
import app.event.GamerTagsFragment
import app.event.PersonaListFragment
import app.event.UserContentFragment
import app.event.UserGamesListFragment
import app.event.UserProfileFragment
import app.event.UserProsListFragment
import usermedia.MediaListFragment

class UserContentListActivity : BaseActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_toolbar_fragment)
        // A missing count reads as 0, so those screens get the "none" title variant.
        val activityCount = intent.getIntExtra("activityCount", 0)
        val stringExtra = intent.getStringExtra("contentType")
        // This placeholder is kept when contentType matches no branch below, which includes a
        // missing extra.
        var fragment: Fragment = Fragment()
        var title = ""
        when (stringExtra) {
            "friends" -> {
                fragment = FriendsListFragment()
                // Count 0 picks the none string, 1 the singular and anything else the plural. For
                // 5 friends the plural string is formatted with 5, and negative counts also fall
                // to the plural.
                val i = when (activityCount) {
                    0 -> R.string.generic_friends_title_none
                    1 -> R.string.generic_friends_title
                    else -> R.string.generic_friends_title_plural
                }
                title = getString(i, activityCount)
            }
            "commonGames" -> {
                fragment = UserProfileFragment()
                val i = when (activityCount) {
                    0 -> R.string.generic_commonGames_title_no
                    1 -> R.string.generic_commonGames_title
                    else -> R.string.generic_commonGames_title_plural
                }
                title = getString(i, activityCount)
            }
            "groups" -> {
                fragment = UserContentFragment()
                val i = when (activityCount) {
                    0 -> R.string.generic_groups_title_none
                    1 -> R.string.generic_groups_title
                    else -> R.string.generic_groups_title_plural
                }
                title = getString(i, activityCount)
            }
            "pros" -> {
                fragment = UserProsListFragment()
                val i = when (activityCount) {
                    0 -> R.string.generic_pros_title_none
                    1 -> R.string.generic_pros_title
                    else -> R.string.generic_pros_title_plural
                }
                title = getString(i, activityCount)
            }
            "platforms" -> {
                fragment = ConsoleListFragment()
                val i = when (activityCount) {
                    0 -> R.string.generic_consoles_title_none
                    1 -> R.string.generic_consoles_title
                    else -> R.string.generic_consoles_title_plural
                }
                title = getString(i, activityCount)
            }
            "personas" -> {
                fragment = PersonaListFragment()
                val i = when (activityCount) {
                    // Personas have no separate none string, so counts 0 and 1 both use the
                    // singular form.
                    0, 1 -> R.string.generic_managedGroupsPros_title
                    else -> R.string.generic_managedGroupsPros_title_plural
                }
                title = getString(i, activityCount)
            }
            "posts" -> {
                fragment = UserPostsFragment()
                val i = when (activityCount) {
                    0 -> R.string.generic_posts_title_none
                    1 -> R.string.generic_posts_title
                    else -> R.string.generic_posts_title_plural
                }
                title = getString(i, activityCount)
            }
            "games" -> {
                fragment = UserGamesListFragment()
                val i = when (activityCount) {
                    0 -> R.string.generic_games_title_none
                    1 -> R.string.generic_games_title
                    else -> R.string.generic_games_title_plural
                }
                title = getString(i, activityCount)
            }
            "photos" -> {
                // Photos, videos and channel all use MediaListFragment and differ here only in
                // title; the fragment receives the same extras, contentType included.
                fragment = MediaListFragment()
                title = getString(R.string.profile_photos_title)
            }
            "videos" -> {
                fragment = MediaListFragment()
                title = getString(R.string.profile_videos_title)
            }
            "channel" -> {
                fragment = MediaListFragment()
                title = getString(R.string.mediaList_myChannel_title)
            }
            "gamertags" -> {
                fragment = GamerTagsFragment()
                title = getString(R.string.profile_gamertags_title)
            }
            "upvotes" -> {
                fragment = UserUpvotesFragment()
                val i = when (activityCount) {
                    0 -> R.string.generic_ups_title_none
                    1 -> R.string.generic_ups_title
                    else -> R.string.generic_ups_title_plural
                }
                title = getString(i, activityCount)
            }
            "blocked_users" -> {
                // Blocked users, like gamertags and the three media lists, get a fixed title with
                // no count.
                fragment = BlockedPersonaFragment()
                title = getString(R.string.gamerManagement_tab_blocked)
            }
        }
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(true)
                // If contentType matched no branch, the title is empty and the action bar shows a
                // blank title.
                this.title = title
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }
        // On recreation the restored fragment is reused, so the fragment built above gets no
        // arguments and is not added, and the masks are not changed.
        if (bundle == null) {
            fragment.arguments = intent.extras
            // contentType is read again from the intent: "platforms" goes into the grid container
            // and every other value into the regular one.
            supportFragmentManager.beginTransaction().add(
                if (intent.getStringExtra("contentType") == "platforms") R.id.fragment_container_grid
                else R.id.fragment_container, fragment, null
            ).commit()
            // One mask frame is made visible and the other hidden, to match the container that
            // received the fragment.
            if (intent.getStringExtra("contentType") == "platforms") {
                findViewById<FrameLayout>(R.id.androidMask)!!.visibility = View.GONE
                findViewById<FrameLayout>(R.id.gridMask)!!.visibility = View.VISIBLE
            } else {
                findViewById<FrameLayout>(R.id.androidMask)!!.visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.gridMask)!!.visibility = View.GONE
            }
        }
        // Nothing else here sets a result, so closing this screen reports cancelled to the caller.
        setResult(RESULT_CANCELED)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen is tracked again under
        // "userProfile_subview" with the activity's local class name.
        TagManager.newDataLayer().trackScreen(this, "userProfile_subview", localClassName)
    }
}
