/*
 * Reads and writes Element as JSON, using the key game_types for gameTypes. fromJson records which
 * keys appeared in a bit mask. When all six are present, it calls the primary constructor
 * directly. Otherwise it hands the mask to Kotlin's default-arguments constructor, looked up by
 * reflection once and cached, so absent keys take Element's declared defaults rather than null.
 */
package com.talrania.persona.model

import com.talrania.user.model.GameType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class ElementJsonAdapter(moshi: Moshi) : JsonAdapter<Element>() {
    @Volatile
    private var constructorRef: Constructor<Element>? = null

    /**
     * Option indices 0 to 5 follow this key order, and the when branches below rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "private", "certified", "game_types", "activity")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(), "name")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, setOf(), "private")
    private val nullableListOfGameTypeAdapter: JsonAdapter<List<GameType>?> = moshi.adapter(Types.newParameterizedType(List::class.java, GameType::class.java), setOf(), "gameTypes")

    override fun toString(): String = "GeneratedJsonAdapter(Element)"

    override fun fromJson(reader: JsonReader): Element = reader.run {
        // Each bit still set marks a property absent from the JSON, which then takes its constructor default.
        var mask = -1
        var id: Int? = null
        var name: String? = null
        var private: Boolean? = null
        var certified: Boolean? = null
        var gameTypes: List<GameType>? = null
        var activity: String? = null
        beginObject()
        while (hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    // Bit 1 stands for id, then 2, 4, 8, 0x10 and 0x20 for the later keys. An
                    // explicit JSON null still clears the bit, so that value stays null instead of
                    // taking the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    private = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    certified = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    gameTypes = nullableListOfGameTypeAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    activity = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        endObject()
        // Clearing the six low bits (63) from -1 gives -64, which means every key was present.
        if (mask == -64) {
            return Element(id = id,
                    name = name,
                    private = private,
                    certified = certified,
                    gameTypes = gameTypes,
                    activity = activity)
        }
        // The synthetic constructor takes the six values, the mask and a marker, and each set bit
        // makes it use that parameter's default. With only name in the JSON, mask is -3, so id
        // becomes 0 and gameTypes an empty list.
        val localConstructor: Constructor<Element> = constructorRef
                ?: Element::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType, List::class.java,
                        String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { constructorRef = it }
        return localConstructor.newInstance(id, name, private, certified, gameTypes, activity, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Element?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, in the same order as the options, even when its value is null.
        beginObject()
        name("id")
        nullableIntAdapter.toJson(this, value_.id)
        name("name")
        nullableStringAdapter.toJson(this, value_.name)
        name("private")
        nullableBooleanAdapter.toJson(this, value_.private)
        name("certified")
        nullableBooleanAdapter.toJson(this, value_.certified)
        name("game_types")
        nullableListOfGameTypeAdapter.toJson(this, value_.gameTypes)
        name("activity")
        nullableStringAdapter.toJson(this, value_.activity)
        endObject()
    }
}
