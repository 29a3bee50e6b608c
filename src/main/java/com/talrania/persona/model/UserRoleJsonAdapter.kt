/*
 * Reads and writes UserRole as a JSON object with one optional "role" key. Any other key is
 * skipped.
 */
package com.talrania.persona.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class UserRoleJsonAdapter(moshi: Moshi) : JsonAdapter<UserRole>() {
  private val options: JsonReader.Options = JsonReader.Options.of("role")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "role")

  override fun fromJson(reader: JsonReader): UserRole {
    var role: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 only for "role" and -1 for any other name, so extra keys are skipped
      // along with their values.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null and a missing key both produce a UserRole whose role is null.
          role = nullableStringAdapter.fromJson(reader)
        }
      }
    }
    reader.endObject()
    return UserRole(
        role = role
    )
  }

  /**
   * A role that is null is still written, as "role": null.
   */
  override fun toJson(writer: JsonWriter, value_: UserRole?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("role")
    nullableStringAdapter.toJson(writer, value_.role)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("UserRole").append(')')
  }
}
