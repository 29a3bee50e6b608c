/*
 * Reads and writes Link as a JSON object with keys id, target, title, description and photo.
 * fromJson matches each key by its index in options, hands each value to a per-type adapter and
 * records in a bit mask which optional keys appeared. It then calls the Link constructor directly,
 * or, when some keys were absent, a reflected default-argument constructor cached in
 * constructorRef. toJson writes all five keys in fixed order, with null for absent optional
 * values.
 */
package com.talrania.content.post.model

import com.talrania.util.image.model.Photo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkJsonAdapter(moshi: Moshi) : JsonAdapter<Link>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "target", "title", "description", "photo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "target")

  private val nullablePhotoAdapter: JsonAdapter<Photo?> =
      moshi.adapter<Photo?>(Photo::class.java, emptySet(), "photo")

  /**
   * Set the first time the reflected constructor is looked up; volatile so other threads see it,
   * and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Link>? = null

  override fun fromJson(reader: JsonReader): Link {
    var id: Int? = null
    var target: String? = null
    var title: String? = null
    var description: String? = null
    var photo: Photo? = null
    // Starts with every bit set, and a set bit tells the default-argument constructor to use that
    // parameter's default. Bits 1 to 4 are cleared as target, title, description and photo are
    // read; id has no default, so bit 0 is never cleared.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          target = nullableStringAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask = mask and 8.inv()
        }
        4 -> {
          photo = nullablePhotoAdapter.fromJson(reader)
          mask = mask and 16.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFE1 means all four optional keys were seen, so no defaults are needed; for example,
    // with only id and title present the mask is 0xFFFFFFFB, and the reflected path fills the rest
    // with their defaults.
    if (mask == 0xFFFFFFE1.toInt()) {
      return Link(id = id ?: throw Util.missingProperty("id", "id", reader), target, title,
          description, photo)
    } else {
      @Suppress("UNCHECKED_CAST") val localConstructor = constructorRef ?:
              Link::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
              String::class.java, String::class.java, Photo::class.java,  Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          target,
          title,
          description,
          photo,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Link?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("target")
    nullableStringAdapter.toJson(writer, value_.target)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("photo")
    nullablePhotoAdapter.toJson(writer, value_.photo)
    writer.endObject()
  }

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Link").append(')')
  }
}
