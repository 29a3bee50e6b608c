/*
 * Turns JSON objects into Country values and back. fromJson matches keys against a fixed options
 * table and records in a bit mask which optional fields appeared. If all of them appeared it calls
 * the plain constructor; otherwise it calls a default-argument constructor that it looks up by
 * reflection and caches. toJson writes all four keys in a fixed order.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CountryJsonAdapter(moshi: Moshi) : JsonAdapter<Country>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "flag", "name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<Country>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Country)"

    override fun fromJson(reader: JsonReader): Country {
        var id: Int? = null
        var code: String? = null
        var flag: String? = null
        var name: String? = null
        // Every bit starts set, and a bit still set at the end tells the default-argument
        // constructor to use that parameter's default. Bits 1, 2 and 3 stand for code, flag and
        // name; id has no default and clears no bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // An explicit JSON null for id fails here, while an id that is absent fails
                    // later as a missing property.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> { code = nullableStringAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { flag = nullableStringAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { name = nullableStringAdapter.fromJson(reader); mask = mask and 8.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // -15 is -1 with bits 1 to 3 cleared, so all three optional keys appeared. Input with only
        // id and code leaves mask at -3 and takes the reflective path.
        if (mask == -15) {
            if (id == null) throw Util.missingProperty("id", "id", reader)
            return Country(id, code, flag, name)
        }
        val ctor = constructorRef ?: Country::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        if (id == null) throw Util.missingProperty("id", "id", reader)
        return ctor.newInstance(id, code, flag, name, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: Country?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); intAdapter.toJson(writer, value_.id)
        writer.name("code"); nullableStringAdapter.toJson(writer, value_.code)
        writer.name("flag"); nullableStringAdapter.toJson(writer, value_.flag)
        writer.name("name"); nullableStringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
