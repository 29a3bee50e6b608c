/*
 * Reads and writes LinkMedia as a JSON object with keys id, element, origin and in_channel, using
 * the Link and Post adapters for the nested objects. fromJson tracks the keys it has seen in a bit
 * mask. It builds the object directly when all four appear; otherwise it uses a reflected
 * default-argument constructor cached in constructorRef. toJson always writes all four keys.
 */
package com.talrania.content.post.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LinkMediaJsonAdapter(moshi: Moshi) : JsonAdapter<LinkMedia>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("id", "element", "origin", "in_channel")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "id")

  private val nullableLinkAdapter: JsonAdapter<Link?> =
      moshi.adapter<Link?>(Link::class.java, emptySet(), "media")

  private val nullablePostAdapter: JsonAdapter<Post?> =
      moshi.adapter<Post?>(Post::class.java, emptySet(), "post")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "inChannel")

  @Volatile
  private var constructorRef: Constructor<LinkMedia>? = null

  override fun fromJson(reader: JsonReader): LinkMedia {
    // Seeded with the same values as the constructor defaults, so they are non-null when passed to
    // newInstance, where the mask makes them ignored for absent keys.
    var id: Int? = 0
    var inChannel: Boolean? = false
    var media: Link? = null
    var post: Post? = null
    // Each of the four keys clears its own bit, 0 to 3, because every LinkMedia parameter has a
    // default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 1.inv()
        }
        1 -> {
          media = nullableLinkAdapter.fromJson(reader)
          mask = mask and 2.inv()
        }
        2 -> {
          post = nullablePostAdapter.fromJson(reader)
          mask = mask and 4.inv()
        }
        3 -> {
          // A JSON null for in_channel is rejected because the property is a non-null Boolean,
          // unlike the nullable element and origin.
          inChannel = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inChannel",
              "in_channel", reader)
          mask = mask and 8.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF0 means all four keys appeared; for example, a payload with only id and element
    // leaves 0xFFFFFFFC, so post and inChannel take their defaults through the reflected
    // constructor.
    if (mask == 0xFFFFFFF0.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return LinkMedia(
          id as Int,
          media,
          post,
          inChannel as Boolean
      )
    } else {
      @Suppress("UNCHECKED_CAST") val localConstructor = constructorRef ?:
              LinkMedia::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Link::class.java,
              Post::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      return localConstructor.newInstance(
          id,
          media,
          post,
          inChannel,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LinkMedia?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("element")
    nullableLinkAdapter.toJson(writer, value_.media)
    writer.name("origin")
    nullablePostAdapter.toJson(writer, value_.post)
    writer.name("in_channel")
    booleanAdapter.toJson(writer, value_.inChannel)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LinkMedia").append(')')
  }
}
