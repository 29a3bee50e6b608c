/*
 * Converts ProfileMedia to and from a JSON object with the keys "id" and "element". Each value
 * goes through an adapter fetched from the Moshi instance when this adapter is built. fromJson
 * records in a bit mask which keys appeared. When both appeared it calls the normal constructor;
 * otherwise it calls Kotlin's default-argument constructor through reflection, cached in
 * constructorRef, so absent fields take their declared defaults.
 */
package com.talrania.content.post.model

import com.talrania.persona.model.Persona
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

@Suppress("unused")
class ProfileMediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileMedia>() {
    /**
     * The key order fixes the indices selectName returns: 0 for id, 1 for element, and -1 for any
     * other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", 
        "element")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, setOf(),
        "id")
    private val nullablePersonaAdapter: JsonAdapter<Persona?> =
        moshi.adapter(Persona::class.java, setOf(), "media")

    @Volatile
    private var constructorRef: Constructor<ProfileMedia>? = null

    /**
     * Capacity 34 equals the length of the returned text.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ProfileMedia").append(')')
    }

    override fun fromJson(reader: JsonReader): ProfileMedia {
        var id: Int = 0
        var media: Persona? = null
        // Every bit starts set, meaning "use the default". Bit 0 is cleared when id is read and
        // bit 1 when element is read; a repeated key just overwrites the earlier value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for id raises an error, because id is a non-null Int.
                    id = intAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    media = nullablePersonaAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                 }
            }
        }
        reader.endObject()
        // Both bits cleared gives 0xfffffffc. For example, {"id":5} leaves 0xfffffffe, so the
        // reflective branch runs and media gets its default null.
        return if (mask0 == 0xfffffffc.toInt()) {
            ProfileMedia(
                id = id,
                media = media
            )
        } else {
            val localConstructor: Constructor<ProfileMedia> = this.constructorRef ?:
                ProfileMedia::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Persona::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow the constructor looked up above: the fields, then the mask, then
            // null for the marker parameter.
            localConstructor.newInstance(
                id,
                media,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProfileMedia?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("element")
        nullablePersonaAdapter.toJson(writer, value_.media)
        writer.endObject()
    }
}
