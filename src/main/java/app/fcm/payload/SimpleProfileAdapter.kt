/*
 * Converts a SimpleProfile to and from a four-element JSON array, with JSON null meaning no
 * profile. toJson writes the fields in the order fromJson reads them, and fromJson skips any extra
 * trailing values.
 */
package app.fcm.payload

import com.talrania.fcm.model.SimpleProfile
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Json adapter for a profile inside a payload: [id, type, name, avatarPath], or null.
 *
 */
internal object SimpleProfileAdapter : JsonAdapter<SimpleProfile>() {

    override fun fromJson(reader: JsonReader): SimpleProfile? {
        // The null token must be consumed so the reader moves past it before null is returned.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }
        reader.beginArray()
        // id must be present: a JSON null here makes nextInt throw.
        val id = reader.nextInt()
        val type = PayloadJsonUtil.nextNullableString(reader)
        val name = PayloadJsonUtil.nextNullableString(reader)
        val avatarPath = PayloadJsonUtil.nextNullableString(reader)
        PayloadJsonUtil.endArray(reader)
        return SimpleProfile(id, type, name, avatarPath)
    }

    override fun toJson(writer: JsonWriter, profile: SimpleProfile?) {
        if (profile == null) {
            writer.nullValue()
            return
        }
        writer.beginArray()
        // id is written as a long. type, name and avatarPath are written as JSON null when they
        // are null.
        writer.value(profile.id.toLong())
        writer.value(profile.type)
        writer.value(profile.name)
        writer.value(profile.avatarPath)
        writer.endArray()
    }
}
