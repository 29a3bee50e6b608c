/*
 * Reads and writes a PostSubject as a JSON object whose single key "element" holds a Post. The
 * Post itself is handled by whatever adapter Moshi supplies for that class. fromJson ignores every
 * other key and requires element to be present and non-null. toJson writes only that one key.
 */
package com.talrania.notifications.model

import com.talrania.content.post.model.Post
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostSubjectJsonAdapter(moshi: Moshi) : JsonAdapter<PostSubject>() {
    private val options: JsonReader.Options=JsonReader.Options.of("element")
    private val postAdapter: JsonAdapter<Post> = moshi.adapter(Post::class.java, emptySet(), "element")

    override fun fromJson(reader: JsonReader): PostSubject {
        var element: Post? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 only for "element". Every other key gets -1, and both its name
            // and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If "element" appears more than once, the last value is the one kept.
                    element = postAdapter.fromJson(reader)
                    if (element == null) {
                        // An explicit null fails immediately. A key that is missing altogether is
                        // caught below.
                        throw Util.unexpectedNull("element", "element", reader)
                    }
                }
            }
        }
        reader.endObject()
        // missingProperty is thrown when the object had no "element" key at all.
        return PostSubject(
                element = element ?: throw Util.missingProperty("element", "element", reader)
        )
    }

    override fun toJson(writer: JsonWriter, subject: PostSubject?) {
        // Null is rejected here. Wrap the adapter with nullSafe() to write a nullable value.
        if (subject == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("element")
        postAdapter.toJson(writer, subject.element)
        writer.endObject()
    }

    override fun toString(): String {
        // 33 is the length of "GeneratedJsonAdapter(PostSubject)": 21 + 11 + 1.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("PostSubject").append(')')
        }
    }
}
