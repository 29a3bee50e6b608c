/*
 * Converts a SimpleUser to and from a three-element JSON array, with JSON null meaning no user. It
 * uses the same layout as the profile adapter, minus the type slot.
 */
package app.fcm.payload

import com.talrania.fcm.model.SimpleUser
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Json adapter for a user inside a payload: [id, name, avatarPath], or null.
 *
 */
internal object SimpleUserAdapter : JsonAdapter<SimpleUser>() {

    override fun fromJson(reader: JsonReader): SimpleUser? {
        // The null token is consumed before returning, so the reader stays aligned.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginArray()
        // A JSON null id makes nextInt throw.
        val id = reader.nextInt()
        val name = PayloadJsonUtil.nextNullableString(reader)
        val avatarPath = PayloadJsonUtil.nextNullableString(reader)
        PayloadJsonUtil.endArray(reader)
        return SimpleUser(id, name, avatarPath)
    }

    override fun toJson(writer: JsonWriter, user: SimpleUser?) {
        if (user == null) {
            writer.nullValue()
            return
        }
        writer.beginArray()
        writer.value(user.id.toLong())
        // Null name or avatarPath values are written as JSON null, which keeps every slot in
        // place.
        writer.value(user.name)
        writer.value(user.avatarPath)
        writer.endArray()
    }
}
