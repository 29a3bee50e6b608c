/*
 * Decodes a friend info payload from a JSON array holding the event name followed by one user
 * object, read in that order; the reader must sit on the array's opening bracket.
 */
package app.fcm.payload

import com.talrania.fcm.model.FriendInfoPayload
import com.squareup.moshi.JsonReader

/**
 * Json adapter for friend info payload
 *
 */
internal object FriendInfoPayloadAdapter : FirebaseMessagePayloadAdapter<FriendInfoPayload>() {

    override fun fromJson(reader: JsonReader): FriendInfoPayload? {
        android.util.Log.d("CommentTagPayload", "fromJson - FriendInfoPayload")
        reader.beginArray()
        val type = reader.nextString()
        val user = SimpleUserAdapter.fromJson(reader)
        PayloadJsonUtil.endArray(reader)
        return FriendInfoPayload(type, user)
    }

}
