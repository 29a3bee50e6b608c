/*
 * Decodes a post tag or post mention payload from a JSON array of event name, post id and one user
 * object, in that fixed order.
 */
package app.fcm.payload

import com.talrania.fcm.model.PostTagPayload
import com.squareup.moshi.JsonReader

/**
 * Json adapter for post tag payload
 *
 */
internal object PostTagPayloadAdapter : FirebaseMessagePayloadAdapter<PostTagPayload>() {

    override fun fromJson(reader: JsonReader): PostTagPayload? {
        android.util.Log.d("CommentTagPayload", "fromJson - PostTagPayload")
        reader.beginArray()
        val type = reader.nextString()
        // nextInt throws if the post id cannot be read as an Int.
        val postId = reader.nextInt()
        val user = SimpleUserAdapter.fromJson(reader)
        PayloadJsonUtil.endArray(reader)
        android.util.Log.d("CommentTagPayload", "fromJson - PostTagPayload return - type ? $type - postId ? $postId - user ? $user ")
        return PostTagPayload(type, postId, user)
    }

}
