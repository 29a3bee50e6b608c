/*
 * Backs the logged-in user's notification list and turns taps on list rows into network calls,
 * cache updates and navigation events. Pages come from a NotificationPagingSource; newer items are
 * fetched ahead of its stored lastId and put at the top of innerData. Friend and follow actions
 * run as ordered Completable chains on the io scheduler. Each chain removes the notification from
 * innerData when it is subscribed, then calls the API, refreshes the current user and marks caches
 * stale. Results reach the view through the LiveEvent fields, which are only set on the main
 * thread, and every subscription that is kept is added to disposables.
 */
package app.notifications

import io.reactivex.schedulers.Schedulers
import android.app.Application
import app.api.ApiClient
import app.cache2.ContentRepository
import app.cache2.FeedRequest
import app.comment.CommentRequest
import app.core.TagManager
import app.list.Container
import app.list.PagedListViewModel
import app.livedata.LiveEvent
import app.livedata.getAppContext
import logging.Logger2
import app.session.UserSessionState
import app.user.UserManager
import persona.PersonaRepository
import com.talrania.R
import com.talrania.api.model.IdRequest
import com.talrania.api.model.SortedPagedRequest
import com.talrania.content.post.model.Comment
import com.talrania.content.post.model.Post
import com.talrania.db.TalraniaDatabase
import com.talrania.notifications.model.Notification
import com.talrania.notifications.model.ReadNotification
import com.talrania.persona.model.Persona
import com.talrania.user.model.User
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

/**
 * Presenter of the notifications of the logged user
 */
class NotificationsPresenter(application: Application) : PagedListViewModel<Notification>(application), SocialEventListener {

    /**
     * Remote API service used directly for the friend and relation calls; the repositories below
     * handle cached reads and local updates.
     */
    private val profileRepository = ApiClient.getInstance(application).apiService
    private val notificationDao = TalraniaDatabase.getDatabase(application).getReadNotificationDao()
    private val userRepository = UserManager.getInstance(application)
    private val relationRepository = PersonaRepository.getInstance(application)
    private val contentRepository = ContentRepository.getInstance(application)
    private val notificationsApi = contentRepository.notifications
    /**
     * Owns paging state, including the lastId cursor that onNewNotifications reads and advances.
     */
    private val notificationsManager = NotificationPagingSource(application)

    /**
     * Navigation events observed by the view; each is set from a main-thread callback.
     */
    val personaSelection = LiveEvent<Persona>()
    val postSelection = LiveEvent<Post>()
    val commentSelection = LiveEvent<Comment>()
    val userSelection = LiveEvent<User>()
    /**
     * Carries a string resource id for a message, for example when the source profile is disabled.
     */
    val messageResult = LiveEvent<Int>()

    private val postApi = contentRepository.postInfo
    private val commentsApi = contentRepository.answers
    private val personaApi = contentRepository.personaFetcher
    private val userProfileApi = contentRepository.userProfile

    /**
     * Holds the comment to open, the id of the reply to focus inside it (or null when the comment
     * itself was tapped), and the post that owns it.
     */
    val parentCommentSelection = LiveEvent<Pair<Pair<Comment, Int?>, Post>>()

    /**
     * These three view types are the only values createDataContainer returns.
     */
    override val viewTypes = intArrayOf(
            R.id.notif_simple_view_type,
            R.id.notif_with_subject_view_type,
            R.id.notif_friend_request_view_type
    )


    private fun markAllRead() {
        // Records every loaded notification id as read, not only the visible ones.
        val notifications = innerData.map { it -> ReadNotification(it.id) }
        notificationDao.markAsRead(notifications)
    }

    override fun onCommentAdded(comment: Comment) {
        Logger2.log("====> openComment comment=$comment")
        commentSelection.value = comment
    }

    fun fetchPostForComment(comment: Comment) {
        Logger2.log("====> fetchPostForComment comment=$comment")
        // A comment with no positive parent post id cannot be placed in a thread, so nothing is
        // emitted.
        if (comment.parentPostId > 0) {
            postApi.fetch(IdRequest(comment.parentPostId))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { post ->
                        if (comment.id != comment.parentId) {
                            commentsApi.fetch(CommentRequest(post.id, comment.parentId, 1, null, "id"))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnSuccess { comments ->
                                        if (comments?.records != null && comments?.records!!.isNotEmpty()) {
                                            // Only the first returned record is used, paired with
                                            // the reply's id so the view can scroll to it; an
                                            // empty or null result emits nothing.
                                            parentCommentSelection.value = Pair(Pair(comments.records!!.get(0), comment.id), post);
                                        }
                                    }
                                    .doOnError { error -> error.printStackTrace() }
                                    .subscribe({ _ -> }, { _ -> })
                        } else {
                            // A top-level comment is opened as is, with no reply to focus.
                            parentCommentSelection.value = Pair(Pair(comment, null), post);
                        }
                    }
                    .doOnError { error -> error.printStackTrace() }
                    .subscribe({ _ -> }, { _ -> })
        }
    }

    override fun onNotificationShown(notification: Notification) {
        // A notification without a source does nothing.
        notification.source?.let { source ->
            val disposable = profileRepository.removeFriend(source.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { _ -> innerData.remove(notification) }
                    .subscribe({}, { error -> error.printStackTrace() })

            // Kept in disposables so the call ends with the presenter; the notification is already
            // gone from innerData when subscription starts, and an error does not put it back.
            disposable.addTo(disposables)
        }
    }

    override fun onNotificationDismissed(notification: Notification) {
        notification.source?.let { source ->
            if (source.isDisabled == true) {
                messageResult.value = R.string.profile_deleted_message
            } else {
                val addFriend = profileRepository.addFriend(source.id)
                // The steps run in order, and any failure skips the rest: add the friend, update
                // the stored user relation, invalidate the profile, friends and friend-feed caches
                // for that user id, then set the persona role to "friend".
                val disposable = addFriend
                        .andThen(userRepository.currentUserId2
                                .flatMap { id ->
                                    userRepository.updateUserInfo2(id) {
                                        updateValueFromRelation(source, true);
                                    }.toSingleDefault(id).toMaybe()
                                }.flatMapCompletable { userId ->
                            contentRepository.invalidateStoreInfos(
                                    FeedRequest("userProfile", userId),
                                    FeedRequest("userFriends", userId),
                                    FeedRequest("feed_friends")
                            )
                        })
                        .andThen(relationRepository.updatePersonaRole(source, "friend"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe { _ -> innerData.remove(notification) }
                        .subscribe({}, { error -> error.printStackTrace() })

                disposable.addTo(disposables)
            }
        }
    }

    override fun onUserUpdated(user: User) {
        userSelection.value = user
    }

    fun markAllAsRead() {
        // Runs on the io scheduler and is fire-and-forget, apart from disposal.
        val disposable = Completable.fromAction {
            markAllRead()
        }.subscribeOn(Schedulers.io()).subscribe()

        disposable.addTo(disposables)
    }

    fun onNewNotifications() {
        // A negative lastId means no cursor is stored yet, so the request is sent with null; for
        // example, -1 becomes null and 42 is sent as 42.
        val lastId = notificationsManager.lastId.get()

        // get new notifications by looking ahead from the last loaded if possible.
        val disposable = notificationsApi.get(
                SortedPagedRequest("id", 200, if (lastId < 0) null else lastId))
                .map { records -> records?.records ?: emptyList<Notification>() }
                .map { notifications ->
                    if (innerData.isNotEmpty()) {
                        // skip notifications that are already loaded.
                        notifications.filter { newNotif ->
                            innerData.firstOrNull { old -> old.id == newNotif.id } == null;
                        }
                    } else {
                        // With an empty list there is nothing to compare against, so every fetched
                        // item is kept.
                        notifications;
                    }
                }
                .filter { n -> n.isNotEmpty() }
                .map { list -> list.reversed() }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notifications ->
                    if (innerData.isEmpty()) {
                        // Both branches put the new items first; an empty list just takes them as
                        // they are.
                        innerData.addAll(notifications);
                    } else {
                        innerData.addAll(0, notifications);
                    }

                    if (!notifications.isEmpty()) {
                        // After the reversal, the first element is the item that came last in the
                        // API response, and it becomes the next cursor. For a response [a, b, c],
                        // the list becomes [c, b, a] at index 0 and lastId becomes c.
                        notificationsManager.lastId.set(notifications.first().id);
                    }
                }, { error -> error.printStackTrace() })

        disposable.addTo(disposables);
    }

    /**
     * Applies a friend or follow change for the persona and returns the chain unsubscribed; the
     * caller decides threading and disposal.
     */
    override fun createNotificationView(notification: Notification, persona: Persona, add: Boolean): Completable {
        return if (persona is User) {
            val addFriend = if (add) {
                // The analytics event is sent as soon as the chain is built, even if the caller
                // never subscribes.
                TagManager.newDataLayer().pushEvent("user_friendRequest_sent").send()
                profileRepository.addFriend(persona.id)
            } else {
                // The friend count is lowered locally and reported right away, before the remove
                // call runs; if the user is absent, this step is skipped.
                userRepository.getCurrentUserLiveData().value?.let { user ->
                    user.nbFriends = user.nbFriends - 1;
                    UserSessionState.reportUserChanges(getAppContext(this), userRepository.getCurrentUserLiveData().value)
                }
                profileRepository.removeFriend(persona.id)
            }

            addFriend
                    .andThen(userRepository.updateCurrentUserInfo {
                        updateValueFromRelation(persona, add);
                    })
                    .andThen(contentRepository.markStaleAfterPersonaUpdate(persona))
                    .andThen(if (add) userRepository.submitUserForReview(persona) else Completable.complete());
        } else {
            // Personas that are not users are followed or unfollowed through relations instead of
            // friendships.
            val actionCompletable = if (add) {
                TagManager.newDataLayer()
                        .pushEvent("user_follow_profile")
                        .addParam("profile_id", persona.id)
                        .addParam("profile_name", persona.name ?: "")
                        .addParam("profile_type", persona.faProfileType)
                        .addParam("profil_nb_members", persona.userCount?.toInt() ?: 0)
                        .send()
                if (notification.type == "profile_followed") {
                }
                // Creating the relation needs only the persona id, while deleting it below also
                // needs the current user id.
                profileRepository.createRelation(persona.id)
            } else {
                userRepository.currentUserId2.flatMapCompletable { userId ->
                    profileRepository.deleteRelation(persona.id, userId)
                }
            }

            // The role is set to "member" before the user update, then set again at the end, to
            // "member" on add or null on remove.
            actionCompletable
                    .andThen(relationRepository.updatePersonaRole(persona, "member"))
                    .andThen(userRepository.updateCurrentUserInfo {
                        updateValueFromRelation(persona, add);
                    })
                    .andThen(contentRepository.markStaleAfterPersonaUpdate(persona))
                    .andThen(relationRepository.updatePersonaRole(persona,
                            if (add) "member" else null))
        }
    }

    override fun loadPage(isAppend: Boolean): Single<List<Notification>> {
        // Paging is fully delegated; hasMore reads the same source, so the two stay consistent.
        return notificationsManager.loadPage(isAppend);
    }

    override fun onPersonaChanged(persona: Persona) {
        Logger2.log("====> openPersona persona.id=" + persona.id + " persona=" + persona)
        // A disabled persona is opened from the data already held, because no fetch is made for
        // it.
        if (persona.isDisabled == true) {
            personaSelection.value = persona
        } else {
            fetchPersona(persona)
        }
    }

    override fun hasMore(): Boolean {
        return notificationsManager.hasMore();
    }

    override fun onPostUpdated(post: Post) {
        Logger2.log("====> openPost post=" + post)
        postSelection.value = post
    }

    /**
     * Chooses the row layout from the notification type string. For example, "friend_ask" gets the
     * friend-request row, "profile_followed" gets the row with a subject, and any unlisted type
     * falls back to the simple row.
     */
    override fun createDataContainer(position: Int, notification: Notification): Container<Notification> {
        val viewType = when (notification.type) {
            "profile_role" -> R.id.notif_with_subject_view_type
            "profile_newmember" -> R.id.notif_with_subject_view_type
            "profile_role_owner" -> R.id.notif_with_subject_view_type
            "profile_new" -> R.id.notif_with_subject_view_type
            "profile_suggested" -> R.id.notif_with_subject_view_type
            "profile_followed" -> R.id.notif_with_subject_view_type
            "friend_ask" -> R.id.notif_friend_request_view_type
            "friend_new" -> R.id.notif_with_subject_view_type
            "friend_suggested" -> R.id.notif_with_subject_view_type
            else -> R.id.notif_simple_view_type
        }

        return Container(notification, position, viewType)
    }

    fun fetchPersona(persona: Persona) {
        Logger2.log("====> fetchPersona 2 persona.id=" + persona.id + " persona=" + persona)
        // Users and other personas are refreshed through different fetchers; both branches fall
        // back to the passed persona on error, so the view still gets a selection.
        if (persona is User) {
            userProfileApi.fetch(IdRequest(persona.id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { profile ->
                        Logger2.log("====> fetchPersona SUCCESS");
                        // The freshly fetched profile replaces the possibly partial persona taken
                        // from the notification.
                        personaSelection.value = profile;
                    }.doOnError {
                        Logger2.log("====> fetchPersona ERROR");
                        it.printStackTrace();
                        personaSelection.value = persona;
                    }.subscribe({ _ -> }, { _ -> })
        } else {
            personaApi.fetch(IdRequest(persona.id))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { persona ->
                        personaSelection.value = persona
                    }.doOnError {
                        it.printStackTrace();
                        // Here persona is the method argument, because the success lambda's
                        // parameter of the same name is not in scope.
                        personaSelection.value = persona;
                    }.subscribe({ _ -> }, { _ -> })
        }
    }
}
