package app.fcm.payload

import com.squareup.moshi.JsonReader

/**
 * Helpers for the positional (array) payloads of push messages.
 */
internal object PayloadJsonUtil {

    /**
     * Skips the values left in the current array, then closes it, so extra trailing values sent by
     * the server are ignored.
     */
    fun endArray(reader: JsonReader) {
        while (reader.hasNext()) {
            reader.skipValue()
        }
        reader.endArray()
    }

    /**
     * Reads a string that may be null.
     */
    fun nextNullableString(reader: JsonReader): String? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<String>() else reader.nextString()
}
