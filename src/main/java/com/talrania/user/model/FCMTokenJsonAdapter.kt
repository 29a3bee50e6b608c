/*
 * Maps JSON objects with string keys token, lang and system to and from FCMToken for Moshi.
 * fromJson reads keys in any order and rejects explicit nulls and a missing token or lang. It
 * records in a bit mask whether system arrived, which decides between the primary constructor and
 * a reflectively found default-argument constructor cached in constructorRef.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FCMTokenJsonAdapter(moshi: Moshi) : JsonAdapter<FCMToken>() {
    /**
     * Index order is what selectName returns below: 0 token, 1 lang, 2 system, and -1 for unknown
     * keys.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token", "lang", "system")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    /**
     * Holds the constructor after its first lookup; volatile so a reference stored by one thread
     * is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<FCMToken>? = null

    override fun fromJson(reader: JsonReader): FCMToken {
        var token: String? = null
        var lang: String? = null
        var system: String? = null
        // All bits start set, and only bit 2, for system, is ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    token = stringAdapter.fromJson(reader)
                    if (token == null) {
                        // An explicit JSON null fails here; an absent key is reported only after
                        // the loop.
                        throw Util.unexpectedNull("token", "token", reader)
                    }
                }
                1 -> {
                    lang = stringAdapter.fromJson(reader)
                    if (lang == null) {
                        throw Util.unexpectedNull("lang", "lang", reader)
                    }
                }
                2 -> {
                    system = stringAdapter.fromJson(reader)
                    if (system == null) {
                        throw Util.unexpectedNull("system", "system", reader)
                    }
                    // Clears bit 2 only: -1 becomes 0xfffffffb, and a repeated system key leaves
                    // it unchanged.
                    mask = mask and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only after branch 2 stored a non-null system, so the cast below holds.
        if (mask == 0xfffffffb.toInt()) {
            return FCMToken(
                token = token ?: throw Util.missingProperty("token", "token", reader),
                lang = lang ?: throw Util.missingProperty("lang", "lang", reader),
                system = system as String)
        } else {
            // Reached when system was absent and mask is still -1; Kotlin's default-argument
            // constructor takes that mask plus a marker, and a set bit makes it supply the
            // parameter's default.
            val localConstructor: Constructor<FCMToken>? = this.constructorRef
            val constructor: Constructor<FCMToken>
            if (localConstructor == null) {
                constructor = FCMToken::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            } else {
                constructor = localConstructor
            }
            val result = constructor.newInstance(
                token ?: throw Util.missingProperty("token", "token", reader),
                lang ?: throw Util.missingProperty("lang", "lang", reader),
                system,
                mask,
                null)
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: FCMToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("lang")
        stringAdapter.toJson(writer, value_.lang)
        writer.name("system")
        stringAdapter.toJson(writer, value_.system)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 30 fits the output: 21 prefix characters, 8 for FCMToken and 1 closing
        // parenthesis.
        return StringBuilder(30).append("GeneratedJsonAdapter(").append("FCMToken").append(')').toString()
    }
}
