/*
 * Reads and writes Adaptative as a JSON object with the optional string fields m3u8 and manifest,
 * matching each key by its index in a fixed option list.
 */
package com.talrania.content.post.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AdaptativeJsonAdapter(moshi: Moshi) : JsonAdapter<Adaptative>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("m3u8", "manifest")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "m3u8")

    override fun fromJson(reader: JsonReader): Adaptative {
        reader.beginObject()

        var m3u8: String? = null
        var manifest: String? = null

        while (reader.hasNext()) {
            // selectName returns the key's index in options: 0 for m3u8, 1 for manifest, and -1
            // for any other key, whose name and value are skipped so unknown fields are ignored.
            when (reader.selectName(options)) {
                0 ->
                    m3u8 = nullableStringAdapter.fromJson(reader)

                1 ->
                    manifest = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A key missing from the input leaves its field null, and a repeated key keeps the last
        // value read.
        return Adaptative(
            m3u8,
            manifest
        )

    }

    override fun toJson(writer: JsonWriter, value: Adaptative?) {
        // A null object is refused, so callers that need nulls must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("m3u8")
        nullableStringAdapter.toJson(writer, value.m3u8)

        writer.name("manifest")
        nullableStringAdapter.toJson(writer, value.manifest)

        writer.endObject()

    }

    override fun toString(): String = "GeneratedJsonAdapter(Adaptative)"
}
