/*
 * Converts a GamerTagService to and from a JSON object with the keys id and name. Both keys are
 * required and non-null. Reading matches each key against options and hands its value to the Int
 * or String adapter from the given Moshi. Writing emits the same two keys in that order.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GamerTagServiceJsonAdapter(moshi: Moshi) : JsonAdapter<GamerTagService>() {
    /**
     * selectName returns 0 for id, 1 for name, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(GamerTagService)"

    /**
     * Both keys are required and non-null. Unknown keys are skipped.
     */
    override fun fromJson(reader: JsonReader): GamerTagService {
        var id: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // A key that never appeared is caught only here, after the object is closed; e.g.
        // {"id":5,"x":1} skips x, then fails with missingProperty for name. A repeated key keeps
        // its last value.
        return GamerTagService(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GamerTagService?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
