/*
 * Converts Channel to and from a JSON object with a single id key, using an adapter for nullable
 * Int. A null or missing id stays null, and unknown keys are skipped when reading.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ChannelJsonAdapter(moshi: Moshi) : JsonAdapter<Channel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  /**
   * javaObjectType selects the boxed Integer rather than primitive int, so a JSON null maps to a
   * null id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  override fun toJson(writer: JsonWriter, channel: Channel?) {
    if (channel == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableIntAdapter.toJson(writer, channel.id)
    writer.endObject()
  }

  /**
   * Always returns a Channel; {} or {"other": 1} both give Channel(id = null).
   */
  override fun fromJson(reader: JsonReader): Channel {
    var id: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Channel(
        id = id
    )
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "Channel" + ")"
}
