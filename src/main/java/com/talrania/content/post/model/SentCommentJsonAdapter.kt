/*
 * Reads and writes SentComment as a JSON object with the keys content, parent, published_by,
 * medias and spoil, each value handled by an adapter fetched from Moshi when this adapter is
 * built. fromJson records in a bit mask which of the three defaulted fields appeared, and
 * separately insists on medias and spoil. If all three defaulted fields were present it calls the
 * normal constructor; otherwise it uses the reflective default-argument constructor cached in
 * constructorRef. toJson writes all five keys in declaration order.
 */
package com.talrania.content.post.model

import com.talrania.persona.model.Persona
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class SentCommentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentComment>() {
    /**
     * The indices 0 to 4 returned by selectName follow this key order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "parent", 
        "published_by", "medias", "spoil")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "content")

    private val nullableParentAdapter: JsonAdapter<Parent?> =
        moshi.adapter(Parent::class.java, setOf(), "parent")

    private val nullablePersonaAdapter: JsonAdapter<Persona?> =
        moshi.adapter(Persona::class.java, setOf(), "publishedBy")

    /**
     * Requests an adapter for a list of Media with any type argument, matching the declared type
     * of medias.
     */
    private val listOfMediaOfNullableAnyAdapter: JsonAdapter<List<Media<*>>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Types.newParameterizedType(Media::class.java,
        Types.subtypeOf(Any::class.java))), setOf(), "medias")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(), "spoil")

    /**
     * Filled on the first object that lacks a defaulted key; concurrent first calls may each look
     * it up and get the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<SentComment>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("SentComment").append(')')
    }

    override fun fromJson(reader: JsonReader): SentComment {
        var content: String? = null
        var parent: Parent? = null
        var publishedBy: Persona? = null
        // medias and spoil start null so that a missing key can be told apart from a value that
        // was read.
        var medias: List<Media<*>>? = null
        var spoil: Boolean? = null
        // Bits 0, 1 and 2 stand for content, parent and published_by. A set bit tells the
        // default-argument constructor to use the declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    parent = nullableParentAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    publishedBy = nullablePersonaAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // Required fields have no mask bit. A JSON null here fails at once with
                    // unexpectedNull, while an absent key fails later with missingProperty.
                    medias = listOfMediaOfNullableAnyAdapter.fromJson(reader) ?: throw
                            unexpectedNull("medias", "medias", reader)
                }
                4 -> {
                    spoil = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("spoil", "spoil", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 were all cleared. For example,
        // {"medias":[],"spoil":false,"content":"hi"} leaves 0xfffffffe, so the reflective path
        // runs and parent and publishedBy get their null defaults.
        return if (mask0 == 0xfffffff8.toInt()) {
            SentComment(
                content = content,
                parent = parent,
                publishedBy = publishedBy,
                medias = medias ?: throw missingProperty("medias", "medias", reader),
                spoil = spoil ?: throw missingProperty("spoil", "spoil", reader)
            )
        } else {
            // Parameter types mirror the primary constructor, with spoil as the primitive boolean,
            // then add the Int mask and the marker.
            val localConstructor: Constructor<SentComment> = this.constructorRef ?:
                SentComment::class.java.getDeclaredConstructor(String::class.java,
                Parent::class.java, Persona::class.java, List::class.java,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask is passed unchanged, and null fills the marker slot.
            localConstructor.newInstance(
                content,
                parent,
                publishedBy,
                medias ?: throw missingProperty("medias", "medias", reader),
                spoil ?: throw missingProperty("spoil", "spoil", reader),
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected; as the message says, nullable values need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: SentComment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("parent")
        nullableParentAdapter.toJson(writer, value_.parent)
        writer.name("published_by")
        nullablePersonaAdapter.toJson(writer, value_.publishedBy)
        writer.name("medias")
        listOfMediaOfNullableAnyAdapter.toJson(writer, value_.medias)
        writer.name("spoil")
        booleanAdapter.toJson(writer, value_.spoil)
        writer.endObject()
    }
}
