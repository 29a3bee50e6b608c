/*
 * Converts Paths to and from a JSON object keyed by the five quality labels. fromJson matches each
 * name against the options table, stores the value and clears that field's bit in a mask, skipping
 * unknown keys. When all five keys appeared it calls the plain constructor; otherwise the cached
 * reflective defaults constructor fills in the missing fields. toJson writes all five keys in a
 * fixed order.
 */
package com.talrania.content.post.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PathsJsonAdapter(moshi: Moshi) : JsonAdapter<Paths>() {
    @Volatile
    private var constructorRef: Constructor<Paths>? = null

    /**
     * Each label's position here is the index that selectName returns, so the when branches below
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("180", "360", "480", "720", "1080")

    /**
     * This one nullable string adapter serves all five fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet<Annotation>(), "quality180p")

    override fun fromJson(reader: JsonReader): Paths {
        reader.beginObject()
        var quality180p: String? = null
        var quality360p: String? = null
        var quality480p: String? = null
        var quality720p: String? = null
        var quality1080p: String? = null
        // Bit n stands for the field at option index n, and a set bit means that key was not seen.
        var mask0 = -1
        loop@while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null still counts as present and clears the bit.
                    quality180p = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    quality360p = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    quality480p = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    quality720p = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    quality1080p = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 31.inv() means all five low bits are cleared. For example, {"360":"a"} turns -1 into -1
        // and 2.inv() = -3, so the defaults constructor receives -3 and gives the other four
        // fields their null default.
        if (mask0 == 31.inv()) {
            return Paths(
                quality180p = quality180p,
                quality360p = quality360p,
                quality480p = quality480p,
                quality720p = quality720p,
                quality1080p = quality1080p
            )
        } else {
            // Resolved by reflection the first time it is needed and reused afterwards.
            val constructor = this.constructorRef ?:
            Paths::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return constructor.newInstance(
                quality180p, quality360p, quality480p,
                quality720p, quality1080p, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Paths?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields are still passed to the adapter under their key.
        writer.name("180")
        nullableStringAdapter.toJson(writer, value_.quality180p)
        writer.name("360")
        nullableStringAdapter.toJson(writer, value_.quality360p)
        writer.name("480")
        nullableStringAdapter.toJson(writer, value_.quality480p)
        writer.name("720")
        nullableStringAdapter.toJson(writer, value_.quality720p)
        writer.name("1080")
        nullableStringAdapter.toJson(writer, value_.quality1080p)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Paths)"
}
