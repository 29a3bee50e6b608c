/*
 * Reads and writes Email as a one-key JSON object, skipping any other keys while reading.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EmailJsonAdapter(moshi: Moshi) : JsonAdapter<Email>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")

    override fun toString(): String = "GeneratedJsonAdapter(Email)"

    override fun fromJson(reader: JsonReader): Email {
        var email: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // email has no default, so no mask or reflective constructor is needed, and a missing key
        // or a JSON null both yield Email(null).
        return Email(email)
    }

    override fun toJson(writer: JsonWriter, value_: Email?) {
        // A null Email is rejected unless the adapter is wrapped with nullSafe(), while a null
        // email inside a value goes through the nullable adapter.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("email"); nullableStringAdapter.toJson(writer, value_.email)
        writer.endObject()
    }
}
