/*
 * Reads and writes SentPhoto objects as JSON objects with the keys "content" and "published_by",
 * passing each value to an adapter obtained from the given Moshi instance. Reading fills local
 * variables key by key and records in a bit mask which defaulted parameters arrived. It then
 * builds the object with the plain constructor or, reflectively, with the defaults constructor
 * that takes that mask. Writing always emits both keys in the same order.
 */
package com.talrania.util.image.model

import com.talrania.persona.model.Persona
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SentPhotoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SentPhoto>() {
    /**
     * The order of the keys fixes what selectName returns: 0 for "content", 1 for "published_by",
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "published_by")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "content",
    )

    private val nullablePersonaAdapter: JsonAdapter<Persona?> = moshi.adapter(
        Persona::class.java,
        emptySet(),
        "publisher",
    )

    @Volatile
    private var constructorRef: Constructor<SentPhoto>? = null

    override fun fromJson(reader: JsonReader): SentPhoto {
        var content: String? = null
        var publisher: Persona? = null
        // Every bit starts set, and a set bit tells the defaults constructor to use that
        // parameter's default; only bit 1, for publisher, is ever cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = stringAdapter.fromJson(reader)
                    // A content key with a null value fails here at once, while a missing key
                    // fails only after the object is closed.
                    if (content == null) {
                        throw Util.unexpectedNull(
                            "content",
                            "content",
                            reader,
                        )
                    }
                }
                1 -> {
                    publisher = nullablePersonaAdapter.fromJson(reader)
                    // Bit 1 is cleared even when the JSON value is null, so an explicit null
                    // replaces the default. Example: -1 and 2.inv() gives 0xfffffffd.
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffd means "published_by" was read, so every argument is known; if the key never
        // appeared, the mask stays -1 and the reflective path fills in the default.
        return if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            SentPhoto(
                content = content ?: throw Util.missingProperty("content", "content", reader),
                publisher = publisher,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<SentPhoto> = this.constructorRef ?:
                SentPhoto::class.java.getDeclaredConstructor(String::class.java,
                    Persona::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            localConstructor.newInstance(
                content ?: throw Util.missingProperty("content", "content", reader),
                publisher,
                mask0,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SentPhoto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)

        writer.name("published_by")
        nullablePersonaAdapter.toJson(writer, value_.publisher)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("SentPhoto").append(')')
    }
}
