/*
 * Converts PhotoMedia to and from a JSON object keyed `id`, `element` and `origin`, passing each
 * value to a child adapter that Moshi builds once in the constructor. toJson writes all three keys
 * in a fixed order. fromJson collects whichever keys appear and records them in a bit mask. It
 * then calls the ordinary constructor, or, when a key was absent, a defaults constructor found by
 * reflection and cached in constructorRef.
 */
package com.talrania.content.post.model

import com.talrania.util.image.model.Photo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

/**
 * Moshi adapter for [PhotoMedia]: the photo is stored under `element` and the post it belongs to under `origin`.
 */
class PhotoMediaJsonAdapter(moshi: Moshi) : JsonAdapter<PhotoMedia>() {
    /**
     * Lazily cached defaults constructor; threads racing on the first lookup each find an equal
     * constructor, so only the lookup is repeated.
     */
    @Volatile
    private var constructorRef: Constructor<PhotoMedia>? = null
    /**
     * selectName returns a key's position in this list, so branches 0, 1 and 2 in fromJson must
     * stay aligned with `id`, `element` and `origin`.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "element", "origin")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")
    private val nullablePhotoAdapter: JsonAdapter<Photo?> =
        moshi.adapter(Photo::class.java, emptySet(), "media")
    private val nullablePostAdapter: JsonAdapter<Post?> =
        moshi.adapter(Post::class.java, emptySet(), "post")

    override fun toJson(writer: JsonWriter, value: PhotoMedia?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("element")
        nullablePhotoAdapter.toJson(writer, value.media)
        writer.name("origin")
        nullablePostAdapter.toJson(writer, value.post)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PhotoMedia {
        reader.beginObject()
        var id = 0
        var media: Photo? = null
        var origin: Post? = null
        // Each cleared bit marks a property read from the JSON; the others keep their default value.
        var mask = -1
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options without consuming it, which is why
            // that branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected here because id is a non-null Int, even though a
                    // missing id would just be defaulted.
                    id = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("id", "id", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    media = nullablePhotoAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    origin = nullablePostAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with the low three bits cleared, meaning all three keys were read; for example
        // {"id":5} leaves mask -2, so media and post get their defaults below.
        if (mask == -8) {
            return PhotoMedia(
                id = id,
                media = media,
                post = origin
            )
        }
        // Some properties are missing: use the synthetic constructor that fills in their defaults.
        val localConstructor = constructorRef ?: PhotoMedia::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Photo::class.java,
            Post::class.java,
            Int::class.javaPrimitiveType,
            JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Bits still set in mask tell the defaults constructor which arguments to replace with
        // defaults; the trailing null fills the marker parameter.
        return localConstructor.newInstance(id, media, origin, mask, null)
    }

    /**
     * Capacity 32 is exactly the length of "GeneratedJsonAdapter(PhotoMedia)".
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PhotoMedia").append(')')
    }
}
