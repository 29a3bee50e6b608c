/*
 * Converts a Language to and from JSON, where id is required and code and name may be absent or
 * null. When either optional key is missing, Language is built through its defaults constructor,
 * which takes a bitmask of the parameters to fill with their defaults. That constructor is found
 * by reflection once and cached.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LanguageJsonAdapter(moshi: Moshi) : JsonAdapter<Language>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    /**
     * Volatile so that a constructor cached by one thread is seen by others; two first calls at
     * once only repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Language>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Language)"

    override fun fromJson(reader: JsonReader): Language {
        var id: Int? = null
        var code: String? = null
        var name: String? = null
        // Bits 1 and 2 mark code and name as still unread.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // A key present with a JSON null still clears its bit, so it counts as read.
                1 -> { code = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { name = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // -1 with bits 1 and 2 cleared is -7, reached only when both code and name were read; e.g.
        // {"id":3,"code":"en"} leaves mask at -3, so the defaults constructor is used and fills
        // name with its default.
        if (mask == -7) {
            return Language(id ?: throw Util.missingProperty("id", "id", reader), code, name)
        }
        val ctor = constructorRef ?: Language::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        return ctor.newInstance(id ?: throw Util.missingProperty("id", "id", reader), code, name, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Language?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("code"); nullableStringAdapter.toJson(writer, value_.code)
        writer.name("name"); nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
