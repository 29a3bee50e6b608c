/*
 * Reads and writes a GroupTag as a JSON object with a single "element" key whose value is handed
 * to Moshi's adapter for Group. Unknown keys are skipped, and a missing or null element is an
 * error.
 */
package com.talrania.persona.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class GroupTagJsonAdapter(moshi: Moshi) : JsonAdapter<GroupTag>() {
    /**
     * The one option gives "element" index 0, which is the only branch besides unknown keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("element")

    private val groupAdapter: JsonAdapter<Group> =
            moshi.adapter<Group>(Group::class.java, emptySet(), "element")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("GroupTag").append(')') }

    override fun fromJson(reader: JsonReader): GroupTag {
        reader.beginObject()
        var element: Group? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If "element" appears more than once, the last value wins.
                    element = this.groupAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "element", "element", reader)
                }
            }
        }
        reader.endObject()

        // This is reached only after endObject. If element was never seen, missingProperty is
        // raised here instead of building a GroupTag.
        return GroupTag(
                element = element ?: throw Util.missingProperty("element", "element", reader)
        )
    }

    /**
     * Like the Group adapter, this one refuses a null value unless it is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: GroupTag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("element")
        this.groupAdapter.toJson(writer, value.element)
        writer.endObject()
    }
}
