/*
 * Reads and writes PasswordModification as a JSON object with "old_password" and "new_password"
 * keys. One string adapter serves both fields. fromJson gathers each value by its position in
 * options and ignores unknown keys. It throws if either key is null or missing. toJson writes the
 * two keys in a fixed order.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PasswordModificationJsonAdapter(moshi: Moshi) :
    JsonAdapter<PasswordModification>() {
  private val options: JsonReader.Options = JsonReader.Options.of("old_password", "new_password")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "old_password")

  public override fun fromJson(reader: JsonReader): PasswordModification {
      reader.beginObject()
      var old_password: String? = null
      var new_password: String? = null
      while (reader.hasNext()) {
          // selectName returns 0 or 1 by position in options, or -1 for an unlisted name. The
          // order of names in options must match these branches.
          when (reader.selectName(options)) {
              0 -> old_password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("old_password", "old_password", reader)
              1 -> new_password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("new_password", "new_password", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Missing keys are checked only after the whole object has been consumed. A body without
      // old_password fails here, not inside the loop.
      return PasswordModification(
              old_password = old_password ?: throw Util.missingProperty("old_password", "old_password", reader),
              new_password = new_password ?: throw Util.missingProperty("new_password", "new_password", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: PasswordModification?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("old_password")
    stringAdapter.toJson(writer, value_.old_password)
    writer.name("new_password")
    stringAdapter.toJson(writer, value_.new_password)
    writer.endObject()
  }

  /**
   * 42 = 21 for the prefix + 20 for "PasswordModification" + 1 for ")".
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PasswordModification").append(')')
  }
}
