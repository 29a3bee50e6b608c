/*
 * Converts RateAppModel to and from a JSON object holding two booleans and an int, all required.
 * fromJson collects keys in any order into nullable locals and builds the model only after the
 * object closes; toJson writes the three keys in a fixed order.
 */
package com.talrania.rate

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class RateAppModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RateAppModel>() {
    /**
     * Index order here must match the 0, 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("neverDisplayPopUpAgain", "displayPopUpLater", "lastSumFriendsGroups")

    /**
     * One Boolean adapter serves both boolean fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "neverDisplayPopUpAgain")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "lastSumFriendsGroups")

    override fun toString(): String = "GeneratedJsonAdapter(${"RateAppModel"})"

    override fun fromJson(reader: JsonReader): RateAppModel {
        var neverDisplayPopUpAgain: Boolean? = null
        var displayPopUpLater: Boolean? = null
        var lastSumFriendsGroups: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here as unexpected null, whereas a key that never
                // appears fails later as a missing property; a repeated key keeps its last value.
                0 -> neverDisplayPopUpAgain = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("neverDisplayPopUpAgain", "neverDisplayPopUpAgain", reader)
                1 -> displayPopUpLater = booleanAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("displayPopUpLater", "displayPopUpLater", reader)
                2 -> lastSumFriendsGroups = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("lastSumFriendsGroups", "lastSumFriendsGroups", reader)
            }
        }
        reader.endObject()
        // Each required local still null after the loop means its key was absent, e.g. an object
        // with only the two booleans fails on lastSumFriendsGroups.
        return RateAppModel(
            neverDisplayPopUpAgain = neverDisplayPopUpAgain ?: throw JsonErrors.missingProperty("neverDisplayPopUpAgain", "neverDisplayPopUpAgain", reader),
            displayPopUpLater = displayPopUpLater ?: throw JsonErrors.missingProperty("displayPopUpLater", "displayPopUpLater", reader),
            lastSumFriendsGroups = lastSumFriendsGroups ?: throw JsonErrors.missingProperty("lastSumFriendsGroups",
                    "lastSumFriendsGroups", reader)
        )
    }

    override fun toJson(writer: JsonWriter, model: RateAppModel?) {
        val value: RateAppModel? = model
        // Null models are rejected; writing a nullable value needs this adapter wrapped with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("neverDisplayPopUpAgain")
        booleanAdapter.toJson(writer, value.neverDisplayPopUpAgain)
        writer.name("displayPopUpLater")
        booleanAdapter.toJson(writer, value.displayPopUpLater)
        writer.name("lastSumFriendsGroups")
        intAdapter.toJson(writer, value.lastSumFriendsGroups)
        writer.endObject()
    }
}
