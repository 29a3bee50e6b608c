/*
 * Converts PagedResponse<T> to and from a JSON object with the keys "meta" and "records". It
 * delegates meta to the Meta adapter and records to a list adapter built for the single type
 * argument T. Both properties are nullable, so a missing or null key simply leaves that property
 * null and no defaults constructor is needed. Unknown keys are skipped on read, and on write both
 * keys are always named.
 */
package com.talrania.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class PagedResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<PagedResponse<T>>() {
    init {
        // Moshi passes the requested type's arguments; exactly one is needed for T, for example
        // PagedResponse<String> gives [String].
        require(types.size == 1) { ("TypeVariable mismatch: Expecting 1 type for generic type " +
                "variables [T], but received ${types.size}") }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("meta", "records")

    private val nullableMetaAdapter: JsonAdapter<Meta?> = moshi.adapter<Meta?>(Meta::class.java, emptySet(), "meta")

    /**
     * Builds the List type from types[0], so elements are decoded with whatever adapter Moshi has
     * for the caller's T.
     */
    private val nullableListOfTNullableAnyAdapter = moshi.adapter<List<T>?>(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "records")

    override fun toString(): String = StringBuilder(35).append("GeneratedJsonAdapter(").append("PagedResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): PagedResponse<T> {
        var meta: Meta? = null
        var records: List<T>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    meta = nullableMetaAdapter.fromJson(reader)
                1 ->
                    records = nullableListOfTNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return PagedResponse(meta, records)
    }

    override fun toJson(writer: JsonWriter, value: PagedResponse<T>?) {
        // A null value throws; wrap the adapter with nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("meta")
        nullableMetaAdapter.toJson(writer, value.meta)
        writer.name("records")
        nullableListOfTNullableAnyAdapter.toJson(writer, value.records)
        writer.endObject()
    }
}
