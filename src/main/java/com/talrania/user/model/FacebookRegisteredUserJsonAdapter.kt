/*
 * Reads and writes FacebookRegisteredUser for Moshi using the keys token, refresh_token and user.
 * Every field is nullable and has no default, so a missing key and an explicit null both yield
 * null, and the primary constructor is always called directly. Nested user objects go through
 * Moshi's adapter for FacebookUser.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FacebookRegisteredUserJsonAdapter(moshi: Moshi) : JsonAdapter<FacebookRegisteredUser>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "refresh_token", "user")

    /**
     * The tag "token" is only a label for errors; this adapter also serves refresh_token.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "token")

    private val nullableFacebookUserAdapter: JsonAdapter<FacebookUser?> = moshi.adapter(FacebookUser::class.java, emptySet(), "user")

    override fun fromJson(reader: JsonReader): FacebookRegisteredUser {
        var token: String? = null
        var refreshToken: String? = null
        var user: FacebookUser? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token = nullableStringAdapter.fromJson(reader)
                1 -> refreshToken = nullableStringAdapter.fromJson(reader)
                2 -> user = nullableFacebookUserAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FacebookRegisteredUser(
                token = token,
                refreshToken = refreshToken,
                user = user)
    }

    override fun toJson(writer: JsonWriter, value_: FacebookRegisteredUser?) {
        if (value_ == null) {
            // Null values are refused rather than written; nullSafe wraps the adapter for that
            // case.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("user")
        nullableFacebookUserAdapter.toJson(writer, value_.user)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 44 is 21 prefix characters, 22 for the class name and 1 parenthesis.
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("FacebookRegisteredUser").append(')').toString()
    }
}
