/*
 * Decodes a comment tag or comment notification payload from a positional JSON array: event name,
 * comment id, parent id and post id, then a user object read by SimpleUserAdapter, in that fixed
 * order. The reader must sit on the array's opening bracket.
 */
package app.fcm.payload

import com.talrania.fcm.model.CommentTagPayload
import com.squareup.moshi.JsonReader

/**
 * Json adapter for comment tag payload
 *
 */
internal object CommentTagPayloadAdapter : FirebaseMessagePayloadAdapter<CommentTagPayload>() {

    override fun fromJson(reader: JsonReader): CommentTagPayload? {
        android.util.Log.d("CommentTagPayload", "fromJson - CommentTagPayload")
        reader.beginArray()

        android.util.Log.d("CommentTagPayload", "fromJson - CommentTagPayload - reader ? $reader ")
        val type = reader.nextString()
        android.util.Log.d("CommentTagPayload", "fromJson - CommentTagPayload - type ? $type ")
        // nextInt throws if the value cannot be read as an Int, so one bad id aborts the whole
        // payload.
        val commentId = reader.nextInt()
        android.util.Log.d("CommentTagPayload", "fromJson - CommentTagPayload - commentId ? $commentId ")
        val parentId = reader.nextInt()
        android.util.Log.d("CommentTagPayload", "fromJson - CommentTagPayload - parentId ? $parentId ")
        val postId = reader.nextInt()
        android.util.Log.d("CommentTagPayload", "fromJson - CommentTagPayload - postId ? $postId ")
        val user = SimpleUserAdapter.fromJson(reader)
        android.util.Log.d("CommentTagPayload", "fromJson - CommentTagPayload - user ? $user ")
        PayloadJsonUtil.endArray(reader)
        return CommentTagPayload(type, commentId, parentId, postId, user)
    }

}
