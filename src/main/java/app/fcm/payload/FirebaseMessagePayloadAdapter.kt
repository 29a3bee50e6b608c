package app.fcm.payload

import com.talrania.fcm.model.FirebaseMessagePayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

/**
 * Base json adapter for firebase message payload
 *
 */
internal abstract class FirebaseMessagePayloadAdapter<T : FirebaseMessagePayload> : JsonAdapter<T>() {

    /**
     * The payload argument is never read, so writing does not reproduce the incoming data.
     */
    override fun toJson(writer: JsonWriter, payload: T?) {
        // The payload itself is not serialized
        writer.nullValue()
    }

}
