/*
 * Models one notification parsed by Moshi: an id, a type string, an optional sender and an
 * optional subject. It exposes the personas and posts reachable from the sender and subject.
 * Feed-wide refreshes go through updateWithPersonaInfos and updateWithPosts, which pass the new
 * data on to those same objects. Equality rests on the id alone. The companion holds the known
 * element_type values that type is compared against.
 */
package com.talrania.notifications.model

import android.util.Log
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import com.talrania.api.model.Indexed
import com.talrania.content.post.model.DbPost
import com.talrania.content.post.model.Post
import com.talrania.fcm.model.FirebaseMessagePayload
import com.talrania.persona.model.Persona
import com.talrania.persona.model.PersonaInfo
import com.talrania.user.model.User
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime as Timestamp
import app.persona.feed.Feed
import app.persona.feed.PostsHolder

@JsonClass(generateAdapter = true)
data class Notification constructor(
        override val id: Int,
        @Json(name = "created_at")
        val createdAt: Timestamp? = null,
        val read: Boolean = false,
        @Json(name = "element_type")
        val type: String,
        @Json(name = "created_by")
        val source: User? = null,
        val subject: NotificationSubject<*>? = null,
        val payload: FirebaseMessagePayload? = null
) : Indexed<Int>, Feed, PostsHolder {

    /**
     * Taken once at construction; a null subject, or one that is not a PostsHolder, gives an empty
     * sequence.
     */
    override val posts: Sequence<Post> = (subject as? PostsHolder)?.posts.orEmpty()
    /**
     * The sender comes first and is dropped when null, followed by the subject's personas when it
     * is a Feed. With a sender and a Feed subject holding two personas, this yields three.
     */
    override val personas: Sequence<Persona> = sequenceOf(source).filterNotNull() + (subject as? Feed)?.personas.orEmpty()

    /**
     * Only id counts, so two copies that differ in read or subject are equal and collapse to one
     * in sets and map keys. This matches hashCode, which also uses only id.
     */
    override fun equals(other: Any?): Boolean {
        return other is Notification && other.id == id
    }

    override fun hashCode(): Int {
        return id
    }

    /**
     * Passes the same maps on to the sender and to a Feed subject; the notification keeps no copy.
     */
    override fun updateWithPersonaInfos(personaInfos: Map<Pair<String, Int>, PersonaInfo>, followersInfos: SparseIntArray) {
        Log.d("Notification***", "updateWithPersonaInfos")

        source?.updateWithPersonaInfos(personaInfos, followersInfos)
        (subject as? Feed)?.updateWithPersonaInfos(personaInfos, followersInfos)
    }

    /**
     * Only the subject gets post data, because the sender is a user and holds no posts.
     */
    override fun updateWithPosts(posts: SparseArray<DbPost>, videoStatuses: SparseBooleanArray) {
        Log.d("Notification***", "updateWithPosts")
        (subject as? PostsHolder)?.updateWithPosts(posts, videoStatuses)
    }


    /**
     * Tests the same eight comment and answer types as the companion's isNewNotification. The two
     * lists are written out separately, so they must be kept identical for both checks to agree.
     */
    fun isNotificationNew(): Boolean{
        return(type == UNIQUE_COMMENT_NOTIFICATION
                || type == UNIQUE_ANSWER_NOTIFICATION
                || type == UNIQUE_COMMENT_FEEDPERSO_NOTIFICATION
                || type == UNIQUE_ANSWER_FEEDPERSO_NOTIFICATION
                || type == MULTI_COMMENT_NOTIFICATION
                || type == MULTI_ANSWER_NOTIFICATION
                || type == MULTI_COMMENT_FEEDPERSO_NOTIFICATION
                || type == MULTI_ANSWER_FEEDPERSO_NOTIFICATION)
    }


    /**
     * Each value is compared verbatim to the element_type field, so its spelling, case and
     * underscores must stay exactly as they are.
     */
    companion object {

        const val TAGGED = "post_tag"
        const val TAGGED_ANSWER = "answer_tag"
        const val TAGGED_COMMENT = "comment_tag"
        const val TAGGED_COMMENT_TER = "comment_mention"

        const val SUGGESTED_PROFILE = "profile_suggested"
        const val PERSONA_FOLLOWED = "profile_newmember"
        const val ROLE_IN_PROFILE = "profile_role"
        const val ROLE_OWNER_IN_PROFIL = "profile_role_owner"
        const val PROFILE_PRIVATE_GROUP_SUGGESTED = "profile_private_group_suggested"
        const val FOLLOWED_PROFILE = "profile_followed"
        const val CREATED_PROFILE = "profile_new"

        const val NEW_MESSAGE = "message_new"

        const val TAGGED_COMMENT_BIS = "post_mention"
        const val SUGGESTED_FRIEND = "friend_suggested"
        const val FRIEND_REQUEST = "friend_ask"
        const val NEW_FRIEND = "friend_new"
        const val DESCRIPTION_CHANGED = "friend_description"
        const val ACCEPTED_REQUEST = "friend_accepted"
        const val GAMERTAG_FRIEND = "friend_gamertag"
        const val PLATFORM_ADD = "friend_platform"
        const val PHOTO_CHANGED = "friend_photo"
        const val DNA_MODIFIED = "friend_dna"
        const val COVER_CHANGE = "friend_cover"
        const val UNIQUE_COMMENT_NOTIFICATION = "uniqueCommentNotification"
        const val UNIQUE_ANSWER_NOTIFICATION = "uniqueAnswer_notification"
        const val UNIQUE_COMMENT_FEEDPERSO_NOTIFICATION = "uniqueComment_feedPerso_notification"
        const val UNIQUE_ANSWER_FEEDPERSO_NOTIFICATION = "uniqueAnswer_feedPerso_notification"
        const val MULTI_COMMENT_NOTIFICATION = "multiComment_notification"
        const val MULTI_ANSWER_NOTIFICATION = "multiAnswer_notification"
        const val MULTI_COMMENT_FEEDPERSO_NOTIFICATION = "multiComment_feedPerso_notification"
        const val MULTI_ANSWER_FEEDPERSO_NOTIFICATION = "multiAnswer_feedPerso_notification"

        /**
         * Works on a bare type string, without a Notification instance. For example,
         * "multiAnswer_notification" gives true and "friend_new" gives false.
         */
        fun isNewNotification(type: String): Boolean{
            return(type == UNIQUE_COMMENT_NOTIFICATION
                    || type == UNIQUE_ANSWER_NOTIFICATION
                    || type == UNIQUE_COMMENT_FEEDPERSO_NOTIFICATION
                    || type == UNIQUE_ANSWER_FEEDPERSO_NOTIFICATION
                    || type == MULTI_COMMENT_NOTIFICATION
                    || type == MULTI_ANSWER_NOTIFICATION
                    || type == MULTI_COMMENT_FEEDPERSO_NOTIFICATION
                    || type == MULTI_ANSWER_FEEDPERSO_NOTIFICATION)

            }
        }
    }
