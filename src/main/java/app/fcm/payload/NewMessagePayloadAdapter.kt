package app.fcm.payload

import com.talrania.fcm.model.NewMessagePayload
import com.squareup.moshi.JsonReader

/**
 * Json adapter for new message payload
 *
 */
internal object NewMessagePayloadAdapter : FirebaseMessagePayloadAdapter<NewMessagePayload>() {

    override fun fromJson(reader: JsonReader): NewMessagePayload? {
        android.util.Log.d("CommentTagPayload", "fromJson - NewMessagePayload")
        // The message id comes before the conversation id (the thread).
        reader.beginArray()
        val type = reader.nextString()
        val messageId = reader.nextInt()
        val conversationId = reader.nextInt()
        val user = SimpleUserAdapter.fromJson(reader)
        PayloadJsonUtil.endArray(reader)
        return NewMessagePayload(type, conversationId, messageId, user)
    }

}
