/*
 * Reads and writes FacebookUser for Moshi using snake_case keys for the name, photo and birth date
 * fields. fromJson collects the nine fields in any order, and a missing key and an explicit null
 * both leave a field null. A mask records which of the five defaulted fields, email through
 * country, actually appeared. When all five did, it calls the primary constructor; otherwise it
 * passes the mask to the default-argument constructor cached in constructorRef so the class
 * defaults fill the gaps. toJson writes all nine keys in a fixed order, nulls included.
 */
package com.talrania.user.model

import com.talrania.util.image.model.Photo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDate as Birthdate
import java.lang.reflect.Constructor

class FacebookUserJsonAdapter(moshi: Moshi) : JsonAdapter<FacebookUser>() {
    /**
     * selectName returns these indexes, 0 to 8, which the branches below and the mask bits follow.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "last_name", "first_name", "gender", "email", "password", "photo", "birth_date", "country")

    /**
     * Boxed Int type, so a JSON null reads as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lastName")

    private val nullablePhotoAdapter: JsonAdapter<Photo?> = moshi.adapter(Photo::class.java, emptySet(), "avatar")

    private val nullableLocalDateAdapter: JsonAdapter<Birthdate?> = moshi.adapter(Birthdate::class.java, emptySet(), "birthDate")

    private val nullableCountryAdapter: JsonAdapter<Country?> = moshi.adapter(Country::class.java, emptySet(), "country")

    /**
     * Caches the reflective constructor after first use; volatile so other threads see the stored
     * reference.
     */
    @Volatile
    private var constructorRef: Constructor<FacebookUser>? = null

    override fun fromJson(reader: JsonReader): FacebookUser {
        var id: Int? = null
        var lastName: String? = null
        var firstName: String? = null
        var gender: String? = null
        var email: String? = null
        var password: String? = null
        var avatar: Photo? = null
        var birthDate: Birthdate? = null
        var country: Country? = null
        // Bits 4 to 8 stand for email, password, avatar, birthDate and country; a set bit means
        // the constructor default applies.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // id, names and gender have no defaults, so they take no mask bit and stay null
                // when absent.
                0 -> id = nullableIntAdapter.fromJson(reader)
                1 -> lastName = nullableStringAdapter.fromJson(reader)
                2 -> firstName = nullableStringAdapter.fromJson(reader)
                3 -> gender = nullableStringAdapter.fromJson(reader)
                4 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    // Each defaulted field clears its own bit; here bit 4, 0x10.
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    avatar = nullablePhotoAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    birthDate = nullableLocalDateAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    country = nullableCountryAdapter.fromJson(reader)
                    // Clears bit 8, 0x100, the highest bit this adapter uses.
                    mask = mask and 0xfffffeff.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped with their values, keeping the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffe0f is -1 with bits 4 to 8 cleared, meaning all five defaulted keys were read.
        if (mask == 0xfffffe0f.toInt()) {
            return FacebookUser(
                id = id,
                lastName = lastName,
                firstName = firstName,
                gender = gender,
                email = email,
                password = password,
                avatar = avatar,
                birthDate = birthDate,
                country = country)
        } else {
            // Example: only email and photo arrive, so bits 4 and 6 clear and mask is 0xffffffaf;
            // password, birthDate and country then take their defaults.
            val localConstructor: Constructor<FacebookUser>? = this.constructorRef
            val constructor: Constructor<FacebookUser>
            if (localConstructor == null) {
                // Parameter list is the nine fields followed by the Int mask and the marker type
                // that Kotlin's default-argument constructor requires.
                constructor = FacebookUser::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, Photo::class.java,
                    Birthdate::class.java, Country::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            } else {
                constructor = localConstructor
            }
            // The trailing null fills the marker parameter.
            val result = constructor.newInstance(
                id,
                lastName,
                firstName,
                gender,
                email,
                password,
                avatar,
                birthDate,
                country,
                mask,
                null)
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: FacebookUser?) {
        if (value_ == null) {
            // Null values are refused rather than written; wrap the adapter with nullSafe to allow
            // them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("password")
        // The password is written whenever it is set, as toJson omits no field.
        nullableStringAdapter.toJson(writer, value_.password)
        writer.name("photo")
        nullablePhotoAdapter.toJson(writer, value_.avatar)
        writer.name("birth_date")
        nullableLocalDateAdapter.toJson(writer, value_.birthDate)
        writer.name("country")
        nullableCountryAdapter.toJson(writer, value_.country)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 34 is 21 prefix characters, 12 for FacebookUser and 1 parenthesis.
        return StringBuilder(34).append("GeneratedJsonAdapter(").append("FacebookUser").append(')').toString()
    }
}
