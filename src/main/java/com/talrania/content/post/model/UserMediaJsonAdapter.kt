/*
 * Converts UserMedia to and from JSON with Moshi, using a non-null int adapter for id and a
 * nullable User adapter for element. fromJson records in mask0 which keys it saw. If both were
 * present, it calls the primary constructor. Otherwise it calls the cached synthetic defaults
 * constructor, so absent keys take the defaults 0 and null.
 */
package com.talrania.content.post.model

import com.talrania.user.model.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserMediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserMedia>() {

    /**
     * selectName returns 0 for id and 1 for element, matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "element")

    private val intAdapter: JsonAdapter<Int> =
    	moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val nullableUserAdapter: JsonAdapter<User?> =
    	moshi.adapter(User::class.java, emptySet(), "media")

    @Volatile
    private var constructorRef: Constructor<UserMedia>? = null

    override fun fromJson(reader: JsonReader): UserMedia {
        var id = 0
        var media: User? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val temp = intAdapter.fromJson(reader)
                    // An explicit null id is rejected, while a missing id falls back to 0 through
                    // the defaults constructor.
                    id = temp ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    media = nullableUserAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC is -1 with bits 0 and 1 cleared, meaning both id and element were present.
        // JSON with only id leaves bit 1 set and takes the reflective path.
        if (mask0 == 0xFFFFFFFC.toInt()) {

            return UserMedia(id, media)
        }

        val localConstructor: Constructor<UserMedia> = this.constructorRef
            ?: UserMedia::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, User::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor
            .newInstance(
                id, media, mask0,
                null
            )
    }

    /**
     * Writes id, then element, and throws on a null value unless the adapter is wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, media: UserMedia?) {

        media ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, media.id)
        writer.name("element")
        nullableUserAdapter.toJson(writer, media.media)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("UserMedia")
        append(')')
    }
}
