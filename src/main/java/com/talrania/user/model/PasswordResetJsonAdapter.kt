/*
 * Maps PasswordReset to and from a JSON object with "token" and "password" string keys. fromJson
 * accepts the keys in any order, keeps the last value when a key repeats, and skips other keys. A
 * null value fails at once, while an absent key fails after endObject. toJson writes token, then
 * password.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PasswordResetJsonAdapter(moshi: Moshi) : JsonAdapter<PasswordReset>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "token")

  public override fun fromJson(reader: JsonReader): PasswordReset {
      reader.beginObject()
      var token: String? = null
      var password: String? = null
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                      "token", reader)
              1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                      "password", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // skipName alone leaves the value pending. Also skipping the value, including
                  // any nested object or array, places the reader at the next name.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return PasswordReset(
              token = token ?: throw Util.missingProperty("token", "token", reader),
              password = password ?: throw Util.missingProperty("password", "password", reader)
      )
  }

  /**
   * A null value throws here. Callers that must write a nullable PasswordReset use nullSafe(),
   * which writes the null itself before reaching this method.
   */
  public override fun toJson(writer: JsonWriter, value_: PasswordReset?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("password")
    stringAdapter.toJson(writer, value_.password)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PasswordReset").append(')')
  }
}
