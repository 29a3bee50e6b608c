/*
 * Reads and writes UserTag as a JSON object with a required "element" key, which holds a User
 * serialized by Moshi's User adapter. Other keys are ignored when reading.
 */
package com.talrania.persona.model

import com.talrania.user.model.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class UserTagJsonAdapter(moshi: Moshi) : JsonAdapter<UserTag>() {
  private val options: JsonReader.Options = JsonReader.Options.of("element")

  private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(),
      "element")

  override fun fromJson(reader: JsonReader): UserTag {
    var element: User? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // The User adapter may return null for a JSON null, and that case is rejected here as an
          // unexpected null.
          element = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("element", "element",
              reader)
        }
      }
    }
    reader.endObject()
    // If the "element" key never appeared, element is still null at this point and a
    // missing-property error is thrown.
    return UserTag(
        element = element ?: throw Util.missingProperty("element", "element", reader)
    )
  }

  /**
   * The output always contains exactly one key, "element".
   */
  override fun toJson(writer: JsonWriter, value_: UserTag?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("element")
    userAdapter.toJson(writer, value_.element)
    writer.endObject()
  }

  override fun toString(): String = buildString(29) {
    append("GeneratedJsonAdapter(").append("UserTag").append(')')
  }
}
