/*
 * Reads and writes a SearchResult of one concrete persona type as a JSON object with records and
 * hasMore keys. Moshi supplies the element type, and the constructor builds a list adapter from it
 * once. Both reading and writing then reuse that adapter.
 */
package com.talrania.search.model

import com.talrania.persona.model.Persona
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class SearchResultJsonAdapter<T: Persona>(moshi: Moshi, types: Array<out Type>) : JsonAdapter<SearchResult<T>>() {

    init {
        // Exactly one type argument must arrive, because types[0] fixes the element type, for
        // example Group for SearchResult<Group>.
        require(types.size == 1) { "TypeVariable mismatch: Expecting ${1} type for generic type variables [T], but received ${types.size}" }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("records", "hasMore")

    private val listOfTPersonaAdapter: JsonAdapter<List<T>> = moshi.adapter(Types.newParameterizedType(List::class.java, types[0]), emptySet(), "records")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasMore")

    override fun fromJson(reader: JsonReader): SearchResult<T>? {
        var records: List<T>? = null
        var hasMore: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Indices 0 and 1 follow the order given to options. An explicit JSON null throws,
                // and a repeated key keeps its last value.
                0 -> records = listOfTPersonaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("records", "records", reader)
                1 -> hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore", "hasMore", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys fall back to an empty list and false. The primary constructor is used here,
        // so no four-record limit applies to parsed records.
        return SearchResult(
                records = records ?: emptyList(),
                hasMore = hasMore ?: false
        )
    }

    override fun toJson(writer: JsonWriter, value_: SearchResult<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("records")
        listOfTPersonaAdapter.toJson(writer, value_.records)
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.endObject()
    }

    /**
     * Capacity 34 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("SearchResult").append(')')
    }

}
