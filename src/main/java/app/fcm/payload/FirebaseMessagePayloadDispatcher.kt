/*
 * Decodes a payload whose concrete kind is not known in advance. It buffers the whole JSON value,
 * reads the event name from the array's first element, and replays the buffered value through the
 * matching concrete adapter. Several names share one adapter, and post_mention and the comment and
 * answer notification names reuse the tag adapters.
 */
package app.fcm.payload

import com.talrania.fcm.model.FirebaseMessagePayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Json adapter dispatcher that delegates deserialization to other adapters
 * based on the notification event name in the first element of the payload
 *
 */
internal object FirebaseMessagePayloadDispatcher : JsonAdapter<FirebaseMessagePayload>() {

    override fun fromJson(reader: JsonReader): FirebaseMessagePayload? {
        // Reading the full value first consumes it from the stream even when no adapter matches.
        // It also lets the chosen adapter start again at the array's opening bracket through
        // fromJsonValue.
        val jsonValue = reader.readJsonValue()
        // A JSON object, a scalar or an empty array yields null rather than an error.
        return if (jsonValue is List<*> && jsonValue.isNotEmpty()) {
            android.util.Log.d("CommentTagPayload", "fromJson - FirebaseMessagePayloadDispatcher - ${jsonValue[0]}")
            // Names match exactly, so ["comment_mention", ...] goes to CommentTagPayloadAdapter,
            // while an unknown name gives null and nothing is decoded.
            when (jsonValue[0]) {
                "friend_ask",
                "friend_accepted",
                "friend_cover",
                "friend_photo",
                "friend_platform",
                "friend_dna",
                "friend_gamertag",
                "friend_description" -> FriendInfoPayloadAdapter
                "friend_new",
                "friend_suggested" -> FriendRelationPayloadAdapter
                "profile_followed",
                "profile_new",
                "profile_suggested",
                "profile_newmember" -> ProfileRelationPayloadAdapter
                "post_tag" -> PostTagPayloadAdapter
                "comment_tag",
                "comment_mention" -> CommentTagPayloadAdapter
                "post_mention" -> PostTagPayloadAdapter
                "uniqueCommentNotification",
                "uniqueComment_feedPerso_notification",
                "uniqueAnswer_notification",
                "uniqueAnswer_feedPerso_notification",
                "multiAnswer_notification",
                "multiAnswer_feedPerso_notification",
                "multiComment_notification",
                "multiComment_feedPerso_notification" -> CommentTagPayloadAdapter
                "profile_role",
                "profile_role_owner" -> ProfileRolePayloadAdapter
                "message_new" -> NewMessagePayloadAdapter
                else -> null
            }?.fromJsonValue(jsonValue) as FirebaseMessagePayload?
        } else {
            null
        }
    }

    override fun toJson(writer: JsonWriter, payload: FirebaseMessagePayload?) {
        // The payload itself is not serialized
        writer.nullValue()
    }
}
