/*
 * Keeps a process-wide snapshot of the last reported user, language and notification setting, and
 * on each call pushes to a fresh TagManager data layer only the values that differ from that
 * snapshot, then overwrites it. The snapshot starts empty, so the first call always reports
 * notifications and reports login_state whenever a user is given.
 */
package app.session

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.core.TagManager
import app.ext.languageName
import com.talrania.user.model.User

class UserSessionState {
	companion object {
		
		/**
		 * Null both before the first call and after a call with no user, which then reads as
		 * "not_logged".
		 */
		private var currentUser: User? = null
		private var languageTag: String? = null
		private var notificationsEnabled: Boolean? = null
		
		/**
		 * Reports every user property that changed since the previous call, then remembers the new state.
		 */
		fun reportUserChanges(context: Context, user: User?, language: String? = null) {
			val dataLayer = TagManager.newDataLayer()
			val notificationsEnabledAfterLoggedIn = NotificationManagerCompat.from(context).areNotificationsEnabled()
			val currentLanguage = languageName(context)
			
			// Switching between two users that compare unequal also reports "logged" again, even
			// though the user was already logged in.
			if (user != currentUser) {
				dataLayer.report("login_state", if (user == null) "not_logged" else "logged")
			}
			
			if (notificationsEnabled != notificationsEnabledAfterLoggedIn) {
				dataLayer.report("notifications", if (notificationsEnabledAfterLoggedIn) "enabled" else "disabled")
			}
			
			// An explicit language wins over the device language and is stored instead. For
			// example, with stored "French", device "French" and argument "German", "German" is
			// reported. A later call without an argument then sees "German" against "French" and
			// reports "French".
			if (languageTag != currentLanguage || (language != null && languageTag != language)) {
				dataLayer.report("language", language ?: currentLanguage)
			}
			
			if (user?.nbFriends != currentUser?.nbFriends) {
				// With a null user, toString on the null value sends the string "null".
				dataLayer.report("nb_friends", user?.nbFriends.toString())
			}
			
			if (user?.nbPros != currentUser?.nbPros) {
				dataLayer.report("nb_pros", user?.nbPros.toString())
			}
			
			if (user?.nbGroups != currentUser?.nbGroups) {
				dataLayer.report("nb_groups", user?.nbGroups.toString())
			}
			
			if (user?.nbGames != currentUser?.nbGames) {
				dataLayer.report("nb_games", user?.nbGames.toString())
			}
			
			if (user?.nbPosts != currentUser?.nbPosts) {
				dataLayer.report("nb_posts", user?.nbPosts.toString())
			}
			
			if (user?.nbUps != currentUser?.nbUps) {
				dataLayer.report("nb_1ups", user?.nbUps.toString())
			}
			
			if (user?.gamerTags?.size != currentUser?.gamerTags?.size) {
				dataLayer.report("nb_gamertags", user?.gamerTags?.size.toString())
			}
			
			if (user?.platforms?.size != currentUser?.platforms?.size) {
				dataLayer.report("nb_gaming_platform", user?.platforms?.size.toString())
			}
			
			if (user?.dna?.gamerType != currentUser?.dna?.gamerType) {
				dataLayer.report("dna_gamertype", user?.dna?.gamerType.toString())
			}
			
			if (user?.dna?.gamerLevel != currentUser?.dna?.gamerLevel) {
				dataLayer.report("dna_gamerlevel", user?.dna?.gamerLevel.toString())
			}
			
			// The first three gameTypes entries are compared by position, and a missing entry or a
			// null user reports "not_set".
			if (user?.dna?.gameTypes?.getOrNull(0) != currentUser?.dna?.gameTypes?.getOrNull(0)) {
				dataLayer.report("dna_gametype1", if (user?.dna?.gameTypes?.getOrNull(0) != null) user?.dna?.gameTypes?.get(0).toString() else "not_set")
			}
			
			if (user?.dna?.gameTypes?.getOrNull(1) != currentUser?.dna?.gameTypes?.getOrNull(1)) {
				dataLayer.report("dna_gametype2", if (user?.dna?.gameTypes?.getOrNull(1) != null) user?.dna?.gameTypes?.get(1).toString() else "not_set")
			}
			
			if (user?.dna?.gameTypes?.getOrNull(2) != currentUser?.dna?.gameTypes?.getOrNull(2)) {
				dataLayer.report("dna_gametype3", if (user?.dna?.gameTypes?.getOrNull(2) != null) user?.dna?.gameTypes?.get(2).toString() else "not_set")
			}
			
			if (user?.nbGroupsGamemaster != currentUser?.nbGroupsGamemaster) {
				// Unlike the counters above, a null value here is passed as null, not as "null".
				dataLayer.report("nb_gamemaster", user?.nbGroupsGamemaster?.toString())
			}
			
			// The snapshot changes only after every comparison, so every check above sees the
			// previous call's state.
			currentUser = user?.copy()
			languageTag = language ?: currentLanguage
			notificationsEnabled = notificationsEnabledAfterLoggedIn
		}
		
	}
}
