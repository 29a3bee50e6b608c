/*
 * Converts ProTag to and from a JSON object whose only recognised key, element, holds a Pro,
 * passing the nested value to the Pro adapter that Moshi supplies.
 */
package com.talrania.persona.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi adapter for [ProTag].
 *
 * @constructor Creates the adapter, resolving the [Pro] adapter from [moshi]
 */
internal class ProTagJsonAdapter(moshi: Moshi) : JsonAdapter<ProTag>() {
    private val options: JsonReader.Options = JsonReader.Options.of("element")
    /**
     * A JSON null for element becomes an unexpectedNull error rather than a tag with no Pro.
     */
    private val proAdapter: JsonAdapter<Pro> = moshi.adapter(Pro::class.java, emptySet(), "element")

    /**
     * Reads a [ProTag] from JSON.
     */
    override fun fromJson(reader: JsonReader): ProTag {
        var element: Pro? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> element = proAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "element", "element", reader
                )
            }
        }
        reader.endObject()
        // element is still null here only if the key never appeared, which raises missingProperty.
        return ProTag(
            element = element ?: throw Util.missingProperty("element", "element", reader)
        )
    }

    /**
     * Writes [value] as JSON.
     */
    override fun toJson(writer: JsonWriter, value: ProTag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("element")
        proAdapter.toJson(writer, value.element)
        writer.endObject()
    }

    /**
     * 28 is exactly 21 characters of GeneratedJsonAdapter( plus 6 for ProTag plus the closing
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(28).append("GeneratedJsonAdapter(").append("ProTag").append(')').toString()
}
