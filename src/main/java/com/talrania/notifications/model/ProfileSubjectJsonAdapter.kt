/*
 * Reads and writes a ProfileSubject as a JSON object with one key, "element", holding a Persona.
 * The Persona is converted by the adapter that Moshi supplies for that class. Unknown keys are
 * skipped when reading. The element must be present and non-null, or reading fails with a Moshi
 * error that names the key.
 */
package com.talrania.notifications.model

import com.talrania.persona.model.Persona
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProfileSubjectJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileSubject>() {
    private val options: JsonReader.Options=JsonReader.Options.of("element")
    private val personaAdapter: JsonAdapter<Persona>  =
            moshi.adapter(Persona::class.java, emptySet(), "element")

    override fun fromJson(reader: JsonReader): ProfileSubject {
        var element: Persona? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Only "element" maps to index 0. Any other key returns -1 and is skipped together
            // with its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated "element" key overwrites the earlier value.
                    element = personaAdapter.fromJson(reader)
                    if (element == null) {
                        // An explicit JSON null fails here. An absent key is detected after the
                        // whole object has been read.
                        throw Util.unexpectedNull("element", "element", reader)
                    }
                }
            }
        }
        reader.endObject()
        // missingProperty is thrown when no "element" key was seen before endObject.
        return ProfileSubject(
                element = element ?: throw Util.missingProperty("element", "element", reader)
        )
    }

    override fun toJson(writer: JsonWriter, subject: ProfileSubject?) {
        // Null input throws instead of writing JSON null. nullSafe() adds that handling.
        if (subject == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("element")
        // Only the element is written. ProfileSubject has no other serialized state.
        personaAdapter.toJson(writer, subject.element)
        writer.endObject()
    }

    override fun toString(): String {
        // 36 is the length of "GeneratedJsonAdapter(ProfileSubject)": 21 + 14 + 1.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("ProfileSubject").append(')')
        }
    }
}
