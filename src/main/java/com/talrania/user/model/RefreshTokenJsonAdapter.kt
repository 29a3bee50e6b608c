/*
 * Reads and writes RefreshToken as a JSON object with a single key, "refresh_token", and passes
 * the string value to a String adapter taken from Moshi. Reading and writing use the same key, so
 * toJson output parses back with fromJson.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefreshTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshToken>() {
    private val options: JsonReader.Options =
            JsonReader.Options.of("refresh_token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("RefreshToken").append(')')
    }

    override fun fromJson(reader: JsonReader): RefreshToken {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key; that key's
            // name and value are skipped, so unknown fields are ignored. A repeated
            // "refresh_token" keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null here throws at once instead of leaving token unset.
                0 -> token = stringAdapter.fromJson(reader)
                       ?: throw Util.unexpectedNull("token", "refresh_token", reader)
            }
        }
        reader.endObject()

        // A missing key throws here rather than producing a RefreshToken without a token.
        return RefreshToken(
                token = token ?: throw Util.missingProperty("token", "refresh_token", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RefreshToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refresh_token")
        stringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
