/*
 * Converts RegisterUser to and from a JSON object with snake_case keys, using one Moshi adapter
 * per field type. fromJson records in a bitmask which keys appeared. When all ten appeared, it
 * calls the constructor directly; otherwise it calls the class's default-arguments constructor by
 * reflection, so omitted fields take their declared defaults. toJson writes each of the ten keys
 * in turn.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDate as Birthdate
import java.lang.reflect.Constructor

class RegisterUserJsonAdapter (
  moshi: Moshi
) : JsonAdapter<RegisterUser>() {
  /**
   * The order of these names fixes the index selectName returns, and so the case numbers and mask
   * bits below: index n clears bit n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "plain_password",
      "first_name", "last_name", "language", "birth_date", "country", "dna", "platforms",
      "device_language")

  /**
   * Shared by the four nullable string fields; the last argument names the field for error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "email")

  private val nullableLanguageAdapter: JsonAdapter<Language?> = moshi.adapter(Language::class.java, emptySet(),
      "language")

  private val nullableLocalDateAdapter: JsonAdapter<Birthdate?> = moshi.adapter(Birthdate::class.java, emptySet(),
      "birthDate")

  private val nullableCountryAdapter: JsonAdapter<Country?> = moshi.adapter(Country::class.java, emptySet(),
      "country")

  private val nullableDnaAdapter: JsonAdapter<Dna?> = moshi.adapter(Dna::class.java, emptySet(), "dna")

  private val nullableListOfPlatformAdapter: JsonAdapter<List<Platform>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Platform::class.java), emptySet(), "platforms")

  /**
   * Non-null String adapter for device_language; fromJson rejects a JSON null for that key.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "device_language")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("RegisterUser").append(')')
  }

  override fun fromJson(reader: JsonReader): RegisterUser {
    var email: String? = null
    var plainPassword: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var language: Language? = null
    var birthDate: Birthdate? = null
    var country: Country? = null
    var dna: Dna? = null
    var platforms: List<Platform>? = null
    var device_language: String? = null
    // All bits start set. Each key read clears its own bit, so a set bit among the low ten marks a
    // field absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          email = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks email as present even when its JSON value was null, so that null
          // is kept rather than replaced by the default.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          plainPassword = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          language = nullableLanguageAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          birthDate = nullableLocalDateAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          country = nullableCountryAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          dna = nullableDnaAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          platforms = nullableListOfPlatformAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          // Unlike the other fields, an explicit null here throws, since device_language is a
          // non-null String.
          device_language = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("device_language", "device_language", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 has only the low ten bits cleared, meaning all ten keys were seen.
    // device_language!! then holds, because bit 9 is cleared only after a non-null value is
    // assigned. Example: JSON with only "email" and "device_language" leaves mask0 at 0xfffffdfe,
    // so the reflective branch runs.
    if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RegisterUser(
          email = email,
          plainPassword = plainPassword,
          firstName = firstName,
          lastName = lastName,
          language = language,
          birthDate = birthDate,
          country = country,
          dna = dna,
          platforms = platforms,
          device_language = device_language!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      this.constructorRef =
          this.constructorRef ?: RegisterUser::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Language::class.java,
          Birthdate::class.java, Country::class.java, Dna::class.java, List::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      // The mask and a trailing null marker follow the ten fields. Each set bit makes the
      // constructor use that parameter's default. In the example above, bits 1 to 8 give null
      // defaults and the rest come from the parsed values.
      return constructorRef!!.newInstance(
          email,
          plainPassword,
          firstName,
          lastName,
          language,
          birthDate,
          country,
          dna,
          platforms,
          device_language,
          mask0,
          null
      )
    }
  }

  @Volatile
  private var constructorRef: Constructor<RegisterUser>? = null

  override fun toJson(writer: JsonWriter, value_: RegisterUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // Keys are written with the same spelling as the options list, so fromJson reads this output
    // back without skipping any key.
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("plain_password")
    nullableStringAdapter.toJson(writer, value_.plainPassword)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("language")
    nullableLanguageAdapter.toJson(writer, value_.language)
    writer.name("birth_date")
    nullableLocalDateAdapter.toJson(writer, value_.birthDate)
    writer.name("country")
    nullableCountryAdapter.toJson(writer, value_.country)
    writer.name("dna")
    nullableDnaAdapter.toJson(writer, value_.dna)
    writer.name("platforms")
    nullableListOfPlatformAdapter.toJson(writer, value_.platforms)
    writer.name("device_language")
    stringAdapter.toJson(writer, value_.device_language)
    writer.endObject()
  }
}
