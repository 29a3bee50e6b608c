/*
 * Wraps one Notification as a list row and exposes LiveData for the row's parts: the source
 * persona's name and avatar, the subject persona's name and avatar, flag values, read state, a
 * subtitle and a status label. Persona info comes from PersonaRepository observations seeded with
 * a default built from the notification's own persona objects. Click handlers send work to the
 * SocialEventListener, and openNotification chooses the action by notification type.
 * changePersonaStatus goes through doChangePersonaStatus, which puts a temporary status into
 * statusInput while the request runs and clears it afterwards, so statusLabel falls back to the
 * observed friend data.
 */
package app.notifications

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.list.ItemViewModel
import app.livedata.LiveDataFactory
import app.livedata.map
import app.livedata.switchMap
import app.livedata.withDefault
import com.talrania.R
import com.talrania.content.post.model.Post
import com.talrania.db.TalraniaDatabase
import com.talrania.fcm.model.CommentTagPayload
import com.talrania.notifications.model.CommentSubject
import com.talrania.notifications.model.Notification
import com.talrania.notifications.model.PostSubject
import com.talrania.notifications.model.UserSubject
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.persona.model.canEdit
import com.talrania.persona.model.isFollowing
import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import logging.Logger2
import persona.PersonaRepository

class NotificationItemViewModel(
    private val context: Context,
    notification: Notification,
    position: Int,
    private val actionListener: SocialEventListener
) : ItemViewModel<Notification>(notification, position) {
    private val personaRepository = PersonaRepository.getInstance(context)
    /**
     * This is the read-notification DAO; readData looks up this notification's id in it.
     */
    private val personaDao = TalraniaDatabase.getDatabase(context).getReadNotificationDao()

    private val notificationId = notification.id

    // A tag inside a reply (comment differs from its parent) is shown as an answer tag
    private val notificationType =
        if (notification.payload is CommentTagPayload && notification.payload.commentId != notification.payload.parentId && !notification.isNotificationNew())
            "answer_tag"
        else
            notification.type

    private val source = notification.source
    /**
     * Without a source, the name and avatar come from a LiveData built by LiveDataFactory.create()
     * with no value argument.
     */
    private val sourceData = source?.let {
        personaRepository.observePersonaInfo(it)
            .withDefault(it.toPersonaInfo())
    } ?: LiveDataFactory.create()
    private val avatarData = sourceData.map { it?.avatar }
    private val nameData = sourceData.map { it?.name }

    /**
     * For "friend_new" with a UserSubject, the subject persona is that subject's friend; otherwise
     * it is the subject element when that is a Persona, and null for any other element.
     */
    private val persona = if (notification.type == "friend_new" && notification.subject is UserSubject)
        (notification.subject as UserSubject).friend
    else
        notification.subject?.element as? Persona

    private val friendData = persona?.let {
        personaRepository.observePersonaInfo(it).withDefault(it.toPersonaInfo())
    } ?: LiveDataFactory.create()
    private val friendAvatarData = friendData.map { it?.avatar }
    private val friendNameData = friendData.map { it?.name }

    /**
     * Fixed at construction: true only for a certified Pro or a private Group, false for every
     * other persona and for null.
     */
    private val verifiedData = LiveDataFactory.create((persona as? Pro)?.certified == true)
    private val privateData = LiveDataFactory.create((persona as? Group)?.private == true)

    /**
     * A null value means the label is derived from friendData; a non-null value overrides it while
     * a status change is in flight.
     */
    private val statusInput = MutableLiveData<String?>()
    /**
     * Example: friend info of type "group" whose userRole counts as following with role "admin"
     * gives "member"; if the role is "pending" it gives "none", and a "user" type gives its role
     * as is.
     */
    private val statusLabel: LiveData<String?> = statusInput.switchMap {
        if (it == null)
            friendData.map { personaInfo ->
                if (personaInfo?.type == "user")
                    personaInfo.role
                else if ((personaInfo?.userRole).isFollowing() && personaInfo?.userRole?.role != "pending")
                    "member"
                else
                    "none"
            }
        else
            LiveDataFactory.create(it)
    }

    /**
     * Picks a plural resource by profileType, using userCount as both quantity and argument; for
     * example "pro" with 3 gives the followers label for 3. Returns null when persona or userCount
     * is null or the type is not listed.
     */
    private fun formatUserCount(): String? {
        return persona?.userCount?.let { userCount ->
            when (persona.profileType) {
                "user" -> context.resources.getQuantityString(
                    R.plurals.users_common_friends,
                    userCount,
                    userCount
                )
                "pro" -> context.resources.getQuantityString(
                    R.plurals.profile_followersCount_label,
                    userCount,
                    userCount
                )
                "game" -> context.resources.getQuantityString(
                    R.plurals.profile_fans_label,
                    userCount,
                    userCount
                )
                "group" -> context.resources.getQuantityString(
                    R.plurals.profile_membersCount_label,
                    userCount,
                    userCount
                )
                else -> null
            }
        }
    }

    /**
     * postValue delivers the first subtitle asynchronously; doOnComplete later replaces it
     * directly with a recomputed count.
     */
    private val subtitleInput = MutableLiveData<String?>().apply {
        postValue(formatUserCount())
    }

    /**
     * Only User personas are forwarded; any other subject does nothing.
     */
    private fun openUserPersona() {
        if (persona is User)
            actionListener.onUserUpdated(persona)
    }

    val actionable: Boolean

    private val createdAt = notification.createdAt

    /**
     * Already-read notifications get a constant true; otherwise the row counts as read once the
     * DAO returns a row for this id.
     */
    private val readData = if (notification.read)
        LiveDataFactory.create(true)
    else
        personaDao.observeById(notification.id).map { row -> row != null || notification.read }

    /**
     * A one-time snapshot of the source's disabled flag, null when there is no source.
     */
    private val sourceDisableData: LiveData<Boolean?> = LiveDataFactory.create(source?.isDisabled)

    /**
     * Not actionable when the subject persona is disabled, the type is in excludedTypes, or the
     * subject is a Group whose current user role passes canEdit.
     */
    init {
        actionable = !(persona?.isDisabled == true || excludedTypes.contains(notification.type) ||
            ((notification.subject?.element as? Group)?.currentUserRole?.canEdit() == true))
    }

    fun getType() = notificationType
    fun getReadData() = readData
    fun getCreatedAt() = createdAt

    fun getNameData(): LiveData<String?> {
        return nameData
    }

    fun getAvatarData(): LiveData<Photo?> {
        return avatarData
    }

    fun getFriendNameData() = friendNameData
    fun getFriendAvatarData() = friendAvatarData

    fun getSubtitleInput(): MutableLiveData<String?> {
        return subtitleInput
    }

    fun getVerifiedData() = verifiedData
    fun getPrivateData() = privateData
    fun getSourceDisableData() = sourceDisableData
    fun getNotificationId() = notificationId
    /**
     * Returns the notification's source; the subject persona comes from getSubjectPersona.
     */
    fun getPersona() = source
    fun getSubjectPersona() = persona

    fun openSource() {
        item.source?.let { actionListener.onPersonaChanged(it) }
    }

    fun openPersona() {
        if (persona != null) actionListener.onPersonaChanged(persona)
    }

    /**
     * Reports onNotificationDismissed to the listener, while onDeleteClick reports
     * onNotificationShown.
     */
    fun onInfoClick() {
        actionListener.onNotificationDismissed(item)
    }

    /**
     * Unlisted types return without calling the listener.
     */
    fun openNotification() {
        Logger2.log("===> openNotification item=$item")
        when (item.type) {
            "friend_ask", "friend_accepted", "profile_role" -> openPersona()
            "post_tag" -> putPostAsChild((item.subject as? PostSubject)?.element)
            "comment_mention" ->
                putPostAsChild((item.subject as? CommentSubject)?.element?.let { comment ->
                    comment.post
                })
            "post_mention",
            "uniqueComment_feedPerso_notification", "uniqueCommentNotification", "uniqueAnswer_notification",
            "multiAnswer_notification", "multiAnswer_feedPerso_notification", "uniqueAnswer_feedPerso_notification",
            "multiComment_notification", "multiComment_feedPerso_notification", "comment_tag" -> {

                val commentSubject = item.subject as? CommentSubject
                val commentPayload = item.payload as? CommentTagPayload
                // Both the comment subject and a CommentTagPayload are needed; the comment takes
                // its parentPostId from the payload before it is passed on.
                if (commentSubject != null && commentPayload != null) {
                    val comment = commentSubject.element

                    comment.parentPostId = commentPayload.postId
                    actionListener.onCommentAdded(comment)
                }
                // Posts only when the subject is a PostSubject; with a CommentSubject the cast
                // gives null and putPostAsChild does nothing.
                putPostAsChild((item.subject as? PostSubject)?.element)
            }
            "profile_role_owner" -> openPersona()
            "friend_description" -> openSource()
            "friend_dna" -> openSource()
            "friend_platform" -> openSource()
            "friend_gamertag" -> openUserPersona()
            "friend_photo" -> openSource()
            "friend_cover" -> openSource()
            else -> return
        }
    }

    fun onDeleteClick() {
        actionListener.onNotificationShown(item)
    }

    private fun putPostAsChild(post: Post?): Boolean {
        if (post != null) {
            actionListener.onPostUpdated(post)
            return true
        }
        return false
    }

    fun getStatusLabel(): LiveData<String?> = statusLabel

    /**
     * Toggles status. For a User, "none" becomes "pending" and anything else becomes "none"; for
     * other personas, "none" becomes "member". For example, a group showing "member" sends "none".
     */
    fun changePersonaStatus() {
        val status = statusLabel.value ?: "none"
        val newStatus = if (persona is User) {
            if (status == "none") {
                "pending"
            } else {
                "none"
            }
        } else {
            if (status == "none") {
                "member"
            } else {
                "none"
            }
        }
        // Nothing is sent while the label reads "pending" or when there is no subject persona.
        if (status != "pending" && persona != null) {
            // The empty handlers drop the results; errors are handled in doOnError. The
            // subscription is added to the inherited disposables.
            doChangePersonaStatus(newStatus).subscribe({}, {}).addTo(disposables)
        }
    }

    private fun doChangePersonaStatus(newStatus: String): Completable {
        // The boolean asks for membership or a friend request for any status other than "none".
        // The non-null assertion depends on the check in changePersonaStatus.
        return actionListener.createNotificationView(item, persona!!, newStatus != "none")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe runs on the thread that calls subscribe. Because it uses the
                // LiveData value setter, changePersonaStatus must be called on the main thread.
                statusInput.value = newStatus
            }
            .doOnError {
                it.printStackTrace()
                // Clearing the override makes statusLabel derive its value from friendData again.
                statusInput.value = null
            }
            .doOnComplete {
                statusInput.value = null
                // Only "member" and "none" change the count, for example 10 becomes 11 after
                // joining. "pending" leaves it unchanged, and a null count stays null.
                if (newStatus == "member") {
                    persona.userCount = persona.userCount?.let { it + 1 }
                } else if (newStatus == "none") {
                    persona.userCount = persona.userCount?.let { it - 1 }
                }
                subtitleInput.value = formatUserCount()
            }
    }

    companion object {
        /**
         * Notification types that are never actionable.
         */
        private val excludedTypes = arrayOf(
            "profile_newmember", "profile_role"
        )
    }
}
