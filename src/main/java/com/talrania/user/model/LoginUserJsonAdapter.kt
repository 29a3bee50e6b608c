/*
 * Converts a LoginUser to and from a JSON object with the keys email and password, both read and
 * written through one nullable String adapter.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LoginUserJsonAdapter(moshi: Moshi) : JsonAdapter<LoginUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "email")

    override fun toString(): String = "GeneratedJsonAdapter(LoginUser)"

    override fun fromJson(reader: JsonReader): LoginUser {
        var email: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Neither key is required: an absent key and a JSON null both leave the field
                // null, so {} reads as LoginUser(null, null) without an error.
                0 -> email = nullableStringAdapter.fromJson(reader)
                1 -> password = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        return LoginUser(email, password)
    }

    override fun toJson(writer: JsonWriter, value_: LoginUser?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Both keys are always named, in this order, whatever their values.
        writer.name("email"); nullableStringAdapter.toJson(writer, value_.email)
        writer.name("password"); nullableStringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
