/*
 * Converts VideoMedia to and from its JSON object with Moshi, using adapters for Int, Video,
 * Boolean and Post resolved once at construction. fromJson records in a bitmask which of the four
 * keys appeared. It then calls the primary constructor when all four did, or a cached reflected
 * defaults constructor otherwise. toJson writes id, element, in_channel and origin in that order.
 */
package com.talrania.content.post.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class VideoMediaJsonAdapter(moshi: Moshi) : JsonAdapter<VideoMedia>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "element", "in_channel",
            "origin")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    /**
     * The element object is delegated to whatever Video adapter the Moshi instance resolves.
     */
    private val videoAdapter: JsonAdapter<Video?> =
            moshi.adapter(Video::class.java, emptySet(), "media")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "inChannel")
    private val postAdapter: JsonAdapter<Post?> =
            moshi.adapter(Post::class.java, emptySet(), "post")

    /**
     * Cached after the first object with a missing key; volatile so that other threads see the
     * stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<VideoMedia>? = null

    override fun fromJson(reader: JsonReader): VideoMedia {
        reader.beginObject()
        var id: Int = 0
        var media: Video? = null
        var inChannel: Boolean = false
        var post: Post? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    media = videoAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // in_channel, like id, maps to a non-null primitive, so a JSON null throws
                    // instead of being stored.
                    inChannel = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inChannel",
                            "in_channel", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    post = postAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the four low bits cleared. Example: an object with only id and element
        // leaves mask0 at -1 & ~1 & ~2 = -4, so the defaults constructor runs.
        if (mask0 == -16) {
            return VideoMedia(
                    id = id,
                    media = media,
                    inChannel = inChannel,
                    post = post
            )
        }
        // Missing properties are filled in by the synthetic defaults constructor.
        val localConstructor: Constructor<VideoMedia> = this.constructorRef
                ?: VideoMedia::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        Video::class.java, Boolean::class.javaPrimitiveType, Post::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // In that example bits 4 and 8 are still set, so inChannel defaults to false and post to
        // null; the last argument is the marker, passed as null.
        return localConstructor.newInstance(
                id,
                media,
                inChannel,
                post,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: VideoMedia?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("element")
        videoAdapter.toJson(writer, value.media)
        writer.name("in_channel")
        booleanAdapter.toJson(writer, value.inChannel)
        writer.name("origin")
        postAdapter.toJson(writer, value.post)
        writer.endObject()
    }

    override fun toString(): String {
        // 32 is the exact length of the resulting text, 21 + 10 + 1 characters.
        return buildString(32) {
            append("GeneratedJsonAdapter(")
            append("VideoMedia")
            append(')')
        }
    }
}
