/*
 * Reads and writes GameAutocomplete JSON with Moshi: fromJson scans an object for the single
 * "element" key and hands its value to a LightGame adapter, and toJson writes that one key back.
 */
package com.talrania.persona.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class GameAutocompleteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GameAutocomplete>() {
    /**
     * selectName returns 0 for "element" and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("element")

    private val lightGameAdapter: JsonAdapter<LightGame> = moshi.adapter(LightGame::class.java, emptySet(),
        "element")

    override fun fromJson(reader: JsonReader): GameAutocomplete {
        var element1: LightGame? = null

        reader.beginObject()
        // Unknown keys are skipped, name and value, so extra fields in the payload are ignored; a
        // repeated "element" key leaves the last value.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> run {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    element1 = lightGameAdapter.fromJson(reader)
                    if (element1 == null) {
                        throw JsonErrors.unexpectedNull("element",
                            "element", reader)
                    }
                }
            }
        }
        reader.endObject()

        // Checked after the whole object is read, so a missing key fails here, while an explicit
        // null has already failed inside the loop.
        if (element1 == null) {
            throw JsonErrors.missingProperty("element", "element", reader)
        }

        return GameAutocomplete(
            element = element1
        )
    }

    override fun toJson(writer: JsonWriter, value_: GameAutocomplete?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("element")
        lightGameAdapter.toJson(writer, value_.element)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("GameAutocomplete").append(')').toString()
    }
}
