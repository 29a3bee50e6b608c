/*
 * Converts a UserSubject to and from a JSON object with a required "element" user and an optional
 * "friend" user. fromJson collects the two fields in any order, skips unknown keys, and builds the
 * object only after the closing brace. toJson writes both keys in a fixed order.
 */
package com.talrania.notifications.model

import com.talrania.user.model.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

class UserSubjectJsonAdapter(moshi: Moshi) : JsonAdapter<UserSubject>() {
    private val options: JsonReader.Options = JsonReader.Options.of("element", "friend")
    private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, setOf(), "element")
    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, setOf(), "friend")

    override fun toString(): String = "GeneratedJsonAdapter(UserSubject)"

    override fun fromJson(reader: JsonReader): UserSubject = reader.run {
        var element: User? = null
        var friend: User? = null
        beginObject()
        while (hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for element fails here at once, rather than reaching the
                // missing-property error below.
                0 -> element = userAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("element", "element", reader)
                1 -> friend = nullableUserAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        endObject()
        // element is still null here only when its key never appeared, so a missing element throws
        // while a missing friend stays null.
        return UserSubject(element = element ?: throw JsonUtil.missingProperty("element", "element", reader), friend = friend)
    }

    override fun toJson(writer: JsonWriter, value_: UserSubject?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("element")
        userAdapter.toJson(this, value_.element)
        name("friend")
        nullableUserAdapter.toJson(this, value_.friend)
        endObject()
    }
}
