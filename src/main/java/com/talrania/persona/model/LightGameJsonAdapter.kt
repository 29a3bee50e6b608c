/*
 * Converts LightGame to and from JSON objects with the keys id, name, nb_users and photo, handing
 * each value to an adapter obtained from the given Moshi instance. fromJson accepts keys in any
 * order, skips unknown ones, and clears a bit in a mask for each optional key it sees. When every
 * optional key was present it calls the constructor directly; otherwise it calls a reflected
 * constructor that receives the mask, so the class's own defaults fill the absent fields. toJson
 * writes the same four keys in a fixed order.
 */
package com.talrania.persona.model

import com.talrania.util.image.model.Photo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as AdapterSupport
import java.lang.reflect.Constructor

class LightGameJsonAdapter(moshi: Moshi) : JsonAdapter<LightGame>() {
    /**
     * selectName returns the index in this list, so the when branches 0 to 3 depend on this order;
     * -1 means an unrecognised key, which is skipped together with its value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "nb_users", "photo")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")

    private val nullablePhotoAdapter: JsonAdapter<Photo?> = moshi.adapter(Photo::class.java, emptySet(), "avatar")

    /**
     * Looked up on first use and shared by later calls; volatile so other threads see the stored
     * reference, and if two threads race, each looks it up and either result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<LightGame>? = null

    override fun fromJson(reader: JsonReader): LightGame {
        var localConstructor: Constructor<LightGame>?
        var id: Int? = null
        var name: String? = null
        var userCount: Int? = 0
        var avatar: Photo? = null
        // All bits start set; reading name, nb_users and photo clears bits 2, 4 and 8. Bit 1 (id)
        // is never cleared because id has no default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id throws immediately, while an absent id is only reported
                    // after endObject.
                    id = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    userCount = intAdapter.fromJson(reader) ?: throw AdapterSupport.unexpectedNull(
                            "userCount", "nb_users", reader)

                    mask = mask and 4.inv()
                }
                3 -> {
                    avatar = nullablePhotoAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -15 is -1 with bits 2, 4 and 8 cleared, meaning all three optional keys were seen. With
        // only id and name present the mask is -3, so the reflected path runs. userCount!! holds
        // because userCount starts at 0 and a null read throws.
        if (mask == -15) {
            return LightGame(id ?: throw AdapterSupport.missingProperty("id", "id", reader),
                    name, userCount!!, avatar)
        }
        localConstructor = constructorRef
        if (localConstructor == null) {
            // The extra Int parameter takes the mask, and the marker type selects Kotlin's
            // default-arguments constructor, which uses its own default for each argument whose
            // mask bit is still set.
            localConstructor = LightGame::class.java.getDeclaredConstructor(Int::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Photo::class.java,
                    Int::class.javaPrimitiveType, AdapterSupport.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        return localConstructor!!.newInstance(
                id ?: throw AdapterSupport.missingProperty("id", "id", reader),
                name,
                userCount,
                avatar,
                mask,
                null)
    }

    override fun toJson(writer: JsonWriter, value: LightGame?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("nb_users")
        intAdapter.toJson(writer, value.userCount)
        writer.name("photo")
        nullablePhotoAdapter.toJson(writer, value.avatar)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("LightGame").append(')')
    }
}
