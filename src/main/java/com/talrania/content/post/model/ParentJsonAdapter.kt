/*
 * Reads and writes Parent as a JSON object with one "id" key. fromJson records in a bitmask
 * whether id was seen. It then calls the plain constructor, or the reflective defaults constructor
 * when id was absent.
 */
package com.talrania.content.post.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ParentJsonAdapter(moshi: Moshi) : JsonAdapter<Parent>() {
    @Volatile
    private var constructorRef: Constructor<Parent>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet<Annotation>(),
        "id")

    override fun fromJson(reader: JsonReader): Parent {
        reader.beginObject()
        var id: Int = 0
        // Bit 0 cleared means id was read. For example, {"id":5} leaves -2, which equals 1.inv(),
        // while {} leaves -1.
        var mask0 = -1
        loop@while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for id throws here instead of falling back to the default.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown keys are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 1.inv()) {
            return Parent(
                id = id
            )
        } else {
            // Looked up once and cached in the volatile field; the extra Int and marker parameters
            // select the constructor that applies defaults for masked fields.
            val constructor = this.constructorRef ?:
            Parent::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return constructor.newInstance(
                id, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Parent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Parent)"
}
