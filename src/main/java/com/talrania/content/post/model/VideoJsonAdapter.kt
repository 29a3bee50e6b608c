/*
 * Converts Video to and from its JSON object with Moshi, using property adapters resolved once
 * from the Moshi instance at construction. fromJson walks the object's names through the options
 * table, whose index order fixes which case and mask bit each key uses. It then builds the result
 * through the primary constructor, or through a reflected defaults constructor cached in
 * constructorRef when a key was absent. toJson writes the same six keys in the same order.
 */
package com.talrania.content.post.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime as k_2

class VideoJsonAdapter(moshi: Moshi) : JsonAdapter<Video>() {
    /**
     * The position of each name here is the index selectName returns, so reordering the list
     * requires renumbering the when cases below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "created_at", "path",
            "paths", "adaptative", "thumbnail")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val createdAtAdapter: JsonAdapter<k_2?> =
            moshi.adapter(k_2::class.java, emptySet(), "createdAt")
    /**
     * This String adapter also serves thumbnail, which has the same type.
     */
    private val pathAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "path")
    private val pathsAdapter: JsonAdapter<Paths?> =
            moshi.adapter(Paths::class.java, emptySet(), "paths")
    private val adaptativeAdapter: JsonAdapter<Adaptative?> = moshi.adapter(Adaptative::class.java,
            emptySet(), "adaptative")

    /**
     * Looked up lazily for the first object with a missing key; the field is volatile so a
     * reference stored by one thread is seen by others, and concurrent first calls at worst each
     * do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Video>? = null

    override fun fromJson(reader: JsonReader): Video {
        reader.beginObject()
        var id: Int = 0
        var createdAt: k_2? = null
        var path: String? = null
        var paths: Paths? = null
        var adaptative: Adaptative? = null
        var thumbnail: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for id is rejected because the property is a non-null Int; the
                    // other five properties accept null.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    createdAt = createdAtAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the key counts as present and
                    // the null replaces the default.
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    path = pathAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    paths = pathsAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    adaptative = adaptativeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    thumbnail = pathAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with the six low bits cleared, meaning every key appeared. Example: an object
        // with only id and path leaves mask0 at -1 & ~1 & ~4 = -6, so the reflective path is
        // taken.
        if (mask0 == -64) {
            return Video(
                    id = id,
                    createdAt = createdAt,
                    path = path,
                    paths = paths,
                    adaptative = adaptative,
                    thumbnail = thumbnail
            )
        }
        // Missing properties are filled in by the synthetic defaults constructor.
        val localConstructor: Constructor<Video> = this.constructorRef
                ?: Video::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        k_2::class.java, String::class.java, Paths::class.java,
                        Adaptative::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask is passed as the bitmask argument of Kotlin's defaults constructor: each bit
        // still set, such as 2 for created_at in the example above, makes that parameter take its
        // declared default, and the trailing marker argument is null.
        return localConstructor.newInstance(
                id,
                createdAt,
                path,
                paths,
                adaptative,
                thumbnail,
                mask0,
                null
        )
    }

    override fun toJson(writer: JsonWriter, value: Video?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("created_at")
        createdAtAdapter.toJson(writer, value.createdAt)
        writer.name("path")
        pathAdapter.toJson(writer, value.path)
        writer.name("paths")
        pathsAdapter.toJson(writer, value.paths)
        writer.name("adaptative")
        adaptativeAdapter.toJson(writer, value.adaptative)
        writer.name("thumbnail")
        pathAdapter.toJson(writer, value.thumbnail)
        writer.endObject()
    }

    override fun toString(): String {
        // 27 is the exact length of the resulting text, 21 + 5 + 1 characters.
        return buildString(27) {
            append("GeneratedJsonAdapter(")
            append("Video")
            append(')')
        }
    }
}
