package com.talrania.notifications.model

import com.talrania.content.post.model.Comment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

/**
 * Do NOT edit. This file is @Generated.
 * Default JsonAdapter for @JsonClass-annotated classes.
 */
@Suppress("DEPRECATED_IDENTITY_EQUALS", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS",
    "REDUNDANT_VISIBILITY_MODIFIER")
class CommentSubjectJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommentSubject>() {
  private val options: JsonReader.Options = JsonReader.Options.of("element")

  private val commentAdapter: JsonAdapter<Comment> = moshi.adapter(Comment::class.java, emptySet(),
      "element")

  override fun toString(): String = "GeneratedJsonAdapter(CommentSubject)"

  override fun fromJson(reader: JsonReader): CommentSubject {
    var element: Comment? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> element = commentAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("element",
            "element", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CommentSubject(
        element = element ?: throw JsonErrors.missingProperty("element", "element", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CommentSubject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("element")
    commentAdapter.toJson(writer, value_.element)
    writer.endObject()
  }
}
