/*
 * Decodes a friend relation payload from a JSON array of event name, then two user objects. The
 * first becomes user and the second friend, so swapping their order in the JSON swaps the roles.
 */
package app.fcm.payload

import com.talrania.fcm.model.FriendRelationPayload
import com.squareup.moshi.JsonReader

/**
 * Json adapter for friend relation payload
 *
 */
internal object FriendRelationPayloadAdapter : FirebaseMessagePayloadAdapter<FriendRelationPayload>() {

    override fun fromJson(reader: JsonReader): FriendRelationPayload? {
        android.util.Log.d("CommentTagPayload", "fromJson - FriendRelationPayload")
        reader.beginArray()
        val type = reader.nextString()
        val user = SimpleUserAdapter.fromJson(reader)
        val friend = SimpleUserAdapter.fromJson(reader)
        PayloadJsonUtil.endArray(reader)
        return FriendRelationPayload(type, user, friend)
    }
}
