/*
 * Converts Platform to and from a JSON object with keys id, label, alias, popular and photo. Only
 * id is required. The other four accept JSON null or may be absent, and end up null in either
 * case. Photo values go through whichever adapter the Moshi instance supplies for Photo. toJson
 * writes all five keys in a fixed order.
 */
package com.talrania.user.model

import com.talrania.util.image.model.Photo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PlatformJsonAdapter(moshi: Moshi) : JsonAdapter<Platform>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "label", "alias", "popular",
      "photo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "label")

  /**
   * javaObjectType asks for the boxed Boolean, whose adapter accepts JSON null. The primitive
   * boolean adapter would reject it.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
      emptySet(), "popular")

  private val nullablePhotoAdapter: JsonAdapter<Photo?> = moshi.adapter<Photo?>(Photo::class.java,
      emptySet(), "photo")

  public override fun fromJson(reader: JsonReader): Platform {
      reader.beginObject()
      var id: Int? = null
      var label: String? = null
      var alias: String? = null
      var popular: Boolean? = null
      var photo: Photo? = null
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // id is a non-null Int. A JSON null throws here, and an absent id throws after
              // endObject.
              0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
              // Nullable fields take JSON null as null, and a later duplicate key overwrites an
              // earlier one.
              1 -> label = nullableStringAdapter.fromJson(reader)
              2 -> alias = nullableStringAdapter.fromJson(reader)
              3 -> popular = nullableBooleanAdapter.fromJson(reader)
              4 -> photo = nullablePhotoAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // For example, {"id":3,"popular":null,"extra":1} yields Platform(3, null, null, null, null),
      // with "extra" skipped.
      return Platform(
              id = id ?: throw Util.missingProperty("id", "id", reader),
              label = label,
              alias = alias,
              popular = popular,
              photo = photo
      )
  }

  public override fun toJson(writer: JsonWriter, value_: Platform?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("label")
    // A null label or alias is passed to nullableStringAdapter, which writes a JSON null. Whether
    // the key then appears depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.label)
    writer.name("alias")
    nullableStringAdapter.toJson(writer, value_.alias)
    writer.name("popular")
    nullableBooleanAdapter.toJson(writer, value_.popular)
    writer.name("photo")
    nullablePhotoAdapter.toJson(writer, value_.photo)
    writer.endObject()
  }

  /**
   * 30 = 21 for the prefix + 8 for "Platform" + 1 for ")".
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Platform").append(')')
  }
}
