/*
 * Turns JSON objects into Dna values and back. fromJson reads the three snake_case keys through
 * nested adapters obtained from Moshi, skips unknown keys and records in a bit mask which fields
 * appeared. When all of them appeared it calls the constructor directly; otherwise it calls a
 * default-argument constructor found by reflection and cached in constructorRef. toJson always
 * writes all three keys.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DnaJsonAdapter(moshi: Moshi) : JsonAdapter<Dna>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("gamer_type", "gamer_level", "game_types")
    private val nullableGamerTypeAdapter: JsonAdapter<GamerType?> =
        moshi.adapter(GamerType::class.java, emptySet(), "gamerType")
    private val nullableGamerLevelAdapter: JsonAdapter<GamerLevel?> =
        moshi.adapter(GamerLevel::class.java, emptySet(), "gamerLevel")
    /**
     * The adapter is built for the parameterized type List<GameType>, so Moshi resolves it for
     * lists whose elements are GameType.
     */
    private val nullableListOfGameTypeAdapter: JsonAdapter<List<GameType>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, GameType::class.java),
            emptySet(),
            "gameTypes",
        )

    @Volatile
    private var constructorRef: Constructor<Dna>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Dna)"

    override fun fromJson(reader: JsonReader): Dna {
        var gamerType: GamerType? = null
        var gamerLevel: GamerLevel? = null
        var gameTypes: List<GameType>? = null
        // Bits 0, 1 and 2 mark gamer_type, gamer_level and game_types as still defaulted. A key
        // present with JSON null still clears its bit and passes null explicitly.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { gamerType = nullableGamerTypeAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { gamerLevel = nullableGamerLevelAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { gameTypes = nullableListOfGameTypeAdapter.fromJson(reader); mask = mask and 4.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -8 is -1 with the low three bits cleared. A body holding only gamer_type leaves mask at
        // -2 and goes through the reflective constructor.
        if (mask == -8) {
            return Dna(gamerType, gamerLevel, gameTypes)
        }
        val ctor = constructorRef ?: Dna::class.java.getDeclaredConstructor(
            GamerType::class.java,
            GamerLevel::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        return ctor.newInstance(gamerType, gamerLevel, gameTypes, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Dna?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("gamer_type"); nullableGamerTypeAdapter.toJson(writer, value_.gamerType)
        writer.name("gamer_level"); nullableGamerLevelAdapter.toJson(writer, value_.gamerLevel)
        writer.name("game_types"); nullableListOfGameTypeAdapter.toJson(writer, value_.gameTypes)
        writer.endObject()
    }
}
