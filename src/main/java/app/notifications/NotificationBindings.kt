/*
 * Data-binding adapters that turn notification fields into view state: a follow or friend state on
 * a PersonaSelectionView, an unread background, the message text with a clickable sender name, and
 * a type icon. Each adapter chooses its resources from the notification type string, the runtime
 * class of the subject persona (User, Group, Pro, Game), or both. bindNotifText formats a string
 * resource with the sender name and wraps that name in a MentionSpan, which routes taps to the
 * PersonaCallback. The adapters share no state, so each one can be called on its own whenever its
 * bound attributes change.
 */
@file:JvmName("NotificationBindings")

package app.notifications

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.badge.PersonaSelectionBindings.bindPendingDrawable
import app.badge.PersonaSelectionBindings.bindSelectedDrawable
import app.badge.PersonaSelectionBindings.bindUnselectedDrawable
import app.ext.applyGenderPronoun
import logging.Logger2
import app.post.ui.PersonaCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talrania.R
import com.talrania.notifications.model.NotificationException
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.persona.model.UserRole
import com.talrania.persona.model.isFollowing
import com.talrania.ui.widget.PersonaSelectionView
import com.talrania.user.model.User

/**
 * Both attributes must be bound for the framework to call this adapter, but either value may still
 * be null at runtime.
 */
@BindingAdapter(requireAll = true, value = ["app:notifSubject", "app:notifSubjectStatus"])
fun bindSelectionState(view: PersonaSelectionView, subject: Persona?, status: String?) {
    // These are declared without values so that every branch of the following when must assign all
    // three before they are read.
    val addImage: Int
    val addedImage: Int
    val iconPendingRes: Int

    // Only a User subject gets a pending drawable. Group, Pro and Game use 0, which means no
    // pending icon is bound.
    when (subject) {
        is User -> {
            addImage = R.drawable.ic_user_add_new
            addedImage = R.drawable.ic_user_added_new
            iconPendingRes = R.drawable.ic_user_pending_new
        }
        is Group -> {
            addImage = R.drawable.ic_group_add_new
            addedImage = R.drawable.ic_group_added_new
            iconPendingRes = 0
        }
        is Pro -> {
            addImage = R.drawable.ic_pro_add_new
            addedImage = R.drawable.ic_pro_added_new
            iconPendingRes = 0
        }
        is Game -> {
            addImage = R.drawable.ic_game_add_new
            addedImage = R.drawable.ic_game_added_new
            iconPendingRes = 0
        }
        else -> {
            // A null subject or any other Persona type leaves all three at 0, so the guard below
            // skips the view entirely and leaves its drawables and state as they were.
            addImage = 0
            addedImage = 0
            iconPendingRes = 0
        }
    }

    // Both drawables must exist before a selection state is set, so that the state has an image to
    // show.
    if (addImage != 0 && addedImage != 0) {
        view.bindUnselectedDrawable(addImage)
        view.bindSelectedDrawable(addedImage)
        // The pending drawable is bound only for users, so the earlier pending drawable stays on
        // the view for other subject types.
        if (iconPendingRes != 0) {
            view.bindPendingDrawable(iconPendingRes)
        }
        // 0 = unselected, 1 = pending, 2 = selected
        view.selectionState = when (status) {
            "pending" -> 1
            "friend" -> 2
            else -> {
                // A status other than "pending" or "friend", including null, is decided by
                // isFollowing. A non-null status is wrapped as a UserRole, and null passes a null
                // receiver. For example, status "pending" gives state 1 without this check, and
                // "friend" gives 2.
                if ((status?.let { UserRole(it) }).isFollowing(subject, view.context)) {
                    2
                } else {
                    0
                }
            }
        }
    }
}

/**
 * Both branches set the background, so a view bound again from unread to read loses the unread
 * drawable rather than keeping it.
 */
@BindingAdapter("app:notifRead")
fun bindNotifRead(view: View, read: Boolean) {
    if (read) {
        view.setBackground(null)
    } else {
        view.setBackgroundResource(R.drawable.notification_unread_bg)
    }
}

/**
 * Because requireAll is false, any of these attributes may be left unbound and arrive as null.
 */
@BindingAdapter(requireAll = false, value = ["app:notifId", "app:notifType", "app:notifSender", "app:notifSenderName", "app:notifSubject", "app:onSenderMentionClick"])
fun bindNotifText(view: TextView, notifId: Int?, notifType: String?, sender: User?, senderName: String?, subject: Persona?, personaCallback: PersonaCallback?) {
    try {
        // The profile_* types pick a resource by subject class and throw for unsupported classes.
        // For example, "profile_suggested" with a Group whose private flag is true selects
        // notification_suggestion_private_group, while a Game selects
        // notification_suggestion_game. All other known types map to one fixed resource.
        val message = when (notifType) {
            "profile_new" -> when (subject) {
                is Group -> R.string.notification_group_created
                is Pro -> R.string.notification_pro_created
                is Game -> R.string.notification_game_created
                else -> throw IllegalArgumentException()
            }
            "profile_newmember" -> when (subject) {
                is Group -> R.string.notification_followed_as_group
                is Pro -> R.string.notification_followed_as_pro
                else -> throw IllegalArgumentException()
            }
            "profile_followed" -> when (subject) {
                is Group -> R.string.notification_group_followed
                is Pro -> R.string.notification_pro_followed
                is Game -> R.string.notification_game_followed
                else -> throw IllegalArgumentException()
            }
            "profile_suggested" -> when (subject) {
                is Group -> if (subject.`private` == true) R.string.notification_suggestion_private_group else R.string.notification_suggestion_group
                is Pro -> R.string.notification_suggestion_pro
                is Game -> R.string.notification_suggestion_game
                else -> throw IllegalArgumentException()
            }
            "profile_role" -> when (subject) {
                is Group -> R.string.notification_gamemaster_group
                is Pro -> R.string.notification_gamemaster_pro
                else -> throw IllegalArgumentException()
            }
            "profile_role_owner" -> when (subject) {
                is Group -> R.string.notification_owner_group
                is Pro -> R.string.notification_owner_pro
                else -> throw IllegalArgumentException()
            }
            "friend_new" -> R.string.notification_new_friend
            "friend_ask" -> R.string.notification_friend_request
            "friend_accepted" -> R.string.notification_friend_accepted
            "friend_suggested" -> R.string.notification_suggestion_user
            "friend_dna" -> R.string.notification_dna_modified
            "friend_platform" -> R.string.notification_platform_added
            "friend_description" -> R.string.notification_presentation_modified
            "friend_cover" -> R.string.notification_cover_changed
            "friend_photo" -> R.string.notification_avatar_changed
            "friend_gamertag" -> R.string.notification_gamertag_changed
            "comment_tag", "comment_mention", "post_mention" -> R.string.notification_comment_mention
            "post_tag" -> R.string.notification_post_mention
            "answer_tag" -> R.string.notification_answer_mention
            "multiAnswer_notification" -> R.string.multiAnswer_notification
            "uniqueAnswer_notification" -> R.string.uniqueAnswer_notification
            "uniqueCommentNotification" -> R.string.uniqueComment_notification
            "multiAnswer_feedPerso_notification" -> R.string.multiAnswer_feedPerso_notification
            "uniqueAnswer_feedPerso_notification" -> R.string.uniqueAnswer_feedPerso_notification
            "uniqueComment_feedPerso_notification" -> R.string.uniqueComment_feedPerso_notification
            "multiComment_notification" -> R.string.multiComment_notification
            "multiComment_feedPerso_notification" -> R.string.multiComment_feedPerso_notification
            else -> {
                // An unknown type, including a null one, does not throw. It falls back to
                // error_Type_Notif, so the row still shows text.
                Log.d("NotificationBindings", "====> Error binding notif type ? - $notifType")
                R.string.error_Type_Notif
            }
        }

        // getString formats senderName into the message, and a null name is formatted as the text
        // "null". The result then goes through applyGenderPronoun along with the sender's gender.
        val content = applyGenderPronoun(view.context.getString(message, senderName), sender?.gender)
        val spannableString = SpannableString(content)

        // A mention span is added only when both the name and the sender object are present, and
        // only on the first occurrence that indexOf finds. For example, with content "Ann accepted
        // your request" and senderName "Ann", the span covers indices 0 to 3.
        if (senderName != null) {
            sender?.also {sender ->
                val mentionStart = spannableString.indexOf(senderName)
                if (mentionStart >= 0) {
                    // A ClickableSpan receives taps only when the TextView has a
                    // LinkMovementMethod. It is set only when a span is actually added.
                    view.movementMethod = LinkMovementMethod.getInstance()
                    // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span,
                    // and text inserted at its end does not.
                    spannableString.setSpan(MentionSpan(view.context, sender, personaCallback)
                            , mentionStart, mentionStart + senderName.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // SPANNABLE keeps the text as a Spannable inside the TextView, so the mention span stays
        // attached and clickable.
        view.setText(spannableString, TextView.BufferType.SPANNABLE)
    } catch (e: IllegalArgumentException) {
        // This catches the throws from the profile branches and also any format error from
        // getString, since format exceptions are IllegalArgumentExceptions. When it triggers, the
        // TextView keeps its previous text, and a null notifId is reported as -1.
        Logger2.log("====> Error binding")
        e.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(NotificationException(notifId ?: -1, e))
    }
}

/**
 * Every early return leaves the ImageView showing whatever image it already had.
 */
@BindingAdapter(requireAll = true, value = ["app:notifType", "app:notifSubject"])
fun bindNotifIcon(view: ImageView, notifType: String?, subject: Persona?) {
    if (notifType == null) return

    // For the profile types, a subject that is not a Group, Pro or Game returns before any image
    // is set.
    view.setImageResource(
            when (notifType) {
                "profile_newmember", "profile_new", "profile_followed", "profile_suggested", "profile_role", "profile_role_owner" -> when (subject) {
                    is Group -> R.drawable.ic_group
                    is Pro -> R.drawable.ic_pro
                    is Game -> R.drawable.ic_game
                    else -> return
                }
                "friend_ask", "friend_suggested", "friend_new", "friend_accepted" -> R.drawable.ic_user
                "friend_dna" -> R.drawable.ic_adn
                "friend_platform" -> R.drawable.ic_platform
                "friend_description" -> R.drawable.ic_presentation
                "friend_cover", "friend_photo" -> R.drawable.ic_picture_type
                "friend_gamertag" -> R.drawable.icon_gamertag
                "post_mention", "comment_mention", "comment_tag",
                "post_tag", "answer_tag", "multiAnswer_notification", "multiAnswer_feedPerso_notification",
                "multiComment_notification", "multiComment_feedPerso_notification",
                "uniqueAnswer_notification", "uniqueCommentNotification",
                "uniqueAnswer_feedPerso_notification", "uniqueComment_feedPerso_notification" -> {
                    // The mention and comment types set the quote icon here and return, so the
                    // outer setImageResource is never reached for them.
                    view.setImageResource(R.drawable.ic_quote)
                    return
                }
                else -> return

            }
    )
}
