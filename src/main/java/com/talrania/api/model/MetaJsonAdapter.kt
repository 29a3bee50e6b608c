/*
 * Reads and writes Meta as a JSON object whose keys has_more, scroll_direction_count and
 * last_up_date map to hasMore, remaining and lastUpDate. fromJson collects values into locals and
 * tracks in a bitmask which keys were seen. If all three keys were seen, it calls the primary
 * constructor directly. Otherwise it uses Kotlin's synthetic defaults constructor, cached in
 * constructorRef, so Meta's defaults fill the absent properties. toJson always names all three
 * keys, in a fixed order.
 */
package com.talrania.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MetaJsonAdapter(moshi: Moshi) : JsonAdapter<Meta>() {
    /**
     * Volatile so a constructor looked up on one thread is visible to others; a race only repeats
     * the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Meta>? = null

    /**
     * Option indexes 0, 1 and 2 match the when branches in fromJson; any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("has_more",
        "scroll_direction_count",
        "last_up_date")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
        emptySet<Annotation>(), "hasMore")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet<Annotation>(),
        "remaining")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet<Annotation>(), "lastUpDate")

    override fun toString(): String =
        StringBuilder(26).append("GeneratedJsonAdapter(").append("Meta").append(')').toString()

    override fun fromJson(reader: JsonReader): Meta {
        var hasMore: Boolean? = false
        var remaining: Int? = 0
        var lastUpDate: String? = null
        // A cleared bit marks a property read from JSON; set bits let the default constructor fill in defaults
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            0 -> {
                // A JSON null for has_more throws instead of falling back to the default.
                hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore", "has_more",
                        reader)
                mask0 = mask0 and 1.inv()
            }
            1 -> {
                remaining = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remaining",
                        "scroll_direction_count", reader)
                mask0 = mask0 and 2.inv()
            }
            2 -> {
                // A JSON null is accepted here, and the key still counts as present.
                lastUpDate = nullableStringAdapter.fromJson(reader)
                mask0 = mask0 and 4.inv()
            }
            -1 -> {
                    // Unknown keys are skipped, so extra fields in the payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 1, 2 and 4 all cleared, so every key appeared; for example, only
        // has_more present leaves -2 and takes the reflective path.
        if (mask0 == -8) {
            return Meta(
                hasMore = hasMore as Boolean,
                remaining = remaining as Int,
                lastUpDate = lastUpDate
            )
        }
        val localConstructor: Constructor<Meta> = this.constructorRef ?: Meta::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set bits in mask0 tell the constructor which arguments to replace with defaults; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(hasMore, remaining, lastUpDate, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: Meta?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("has_more")
        booleanAdapter.toJson(writer, value.hasMore)
        writer.name("scroll_direction_count")
        intAdapter.toJson(writer, value.remaining)
        writer.name("last_up_date")
        nullableStringAdapter.toJson(writer, value.lastUpDate)
        writer.endObject()
    }
}
