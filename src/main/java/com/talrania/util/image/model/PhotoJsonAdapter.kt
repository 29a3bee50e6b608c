/*
 * Reads and writes Photo as a JSON object with the keys id, path, paths, created_at and
 * updated_at. fromJson collects the fields it finds and records in a bit mask which defaulted
 * constructor parameters were supplied. When all three defaulted fields are present, it calls the
 * primary constructor directly. Otherwise it calls the synthetic defaults constructor by
 * reflection, so Kotlin fills each missing field with its declared default. toJson always writes
 * all five keys, including nulls.
 */
package com.talrania.util.image.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.OffsetDateTime

class PhotoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Photo>() {
    /**
     * The position of each name here is the index selectName returns, and it matches the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "path", "paths",
            "created_at", "updated_at")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(),
            "path")
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java,
            String::class.java), emptySet(), "paths")
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "createdAt")

    @Volatile
    private var constructorRef: Constructor<Photo>? = null

    override fun fromJson(reader: JsonReader): Photo {
        reader.beginObject()
        var id: Int? = null
        var path: String? = null
        var paths: Map<String, String>? = null
        var createdAt: OffsetDateTime? = null
        var updatedAt: OffsetDateTime? = null
        // All bits start set. Bit i set means constructor parameter i is missing, so clearing bits
        // 2, 3 and 4 records that paths, createdAt and updatedAt were read.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // id has no default, so it gets no mask bit, and a JSON null for it throws.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)

                }
                1 -> {
                    // path has no default either; if the key is absent, path stays null and that
                    // null is passed on.
                    path = nullableStringAdapter.fromJson(reader)

                }
                2 -> {
                    // An explicit JSON null for paths throws instead of falling back to the
                    // empty-map default.
                    paths = mapOfStringStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paths", "paths", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    // A JSON null for created_at is accepted and still counts as supplied, so the
                    // bit is cleared.
                    createdAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    updatedAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -29 is -1 with bits 4, 8 and 16 cleared (-1 - 28), which means all three defaulted
        // fields were present.
        if (mask0 == -29) {
            return Photo(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                path = path,
                paths = paths as Map<String, String>,
                createdAt = createdAt,
                updatedAt = updatedAt
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            val constructor: Constructor<Photo>
            if (localConstructor == null) {
                // Besides the five fields, the synthetic constructor takes the mask and a marker.
                // For example, if only created_at is absent, mask0 is -1 - 4 - 16 = -21. Bit 8 is
                // then still set, so createdAt gets its null default.
                constructor = Photo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, Map::class.java, OffsetDateTime::class.java,
                        OffsetDateTime::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            } else {
                constructor = localConstructor
            }
            // The mask never tracks id, so a missing id is checked here and throws before the
            // constructor runs.
            return constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                path,
                paths,
                createdAt,
                updatedAt,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter,
            value_: Photo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("path")
        nullableStringAdapter.toJson(writer, value_.path)

        writer.name("paths")
        mapOfStringStringAdapter.toJson(writer, value_.paths)

        writer.name("created_at")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.createdAt)

        writer.name("updated_at")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.updatedAt)

        writer.endObject()
    }

    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Photo").append(')') }
}
