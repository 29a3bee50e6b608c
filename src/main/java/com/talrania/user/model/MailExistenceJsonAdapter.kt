/*
 * Converts MailExistence to and from a JSON object with one boolean key, "exists". fromJson reads
 * the object's names in any order and skips any other key. It checks that "exists" was present
 * only after endObject. toJson always writes the single key.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class MailExistenceJsonAdapter(moshi: Moshi) : JsonAdapter<MailExistence>() {
  private val options: JsonReader.Options = JsonReader.Options.of("exists")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "exists")

  public override fun fromJson(reader: JsonReader): MailExistence {
      reader.beginObject()
      var exists: Boolean? = null
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // A JSON null for "exists" fails here at once rather than counting as absent. A
              // repeated key overwrites the earlier value.
              0 -> exists = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exists",
                      "exists", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return MailExistence(
              exists = exists ?: throw Util.missingProperty("exists", "exists", reader)
      )
  }

  public override fun toJson(writer: JsonWriter, value_: MailExistence?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("exists")
    booleanAdapter.toJson(writer, value_.exists)
    writer.endObject()
  }

  /**
   * Capacity 35 equals the result length: 21 characters for "GeneratedJsonAdapter(", 13 for
   * "MailExistence" and 1 for ")".
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MailExistence").append(')')
  }
}
