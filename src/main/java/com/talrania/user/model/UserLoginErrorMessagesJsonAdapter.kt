/*
 * Parses an object whose only used key is "email" into a list of strings through a nested
 * List<String> adapter, and writes it back the same way. A bitmask records whether "email" was
 * seen and chooses between the primary constructor and the default-argument constructor, which is
 * looked up by reflection once and then cached.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class UserLoginErrorMessagesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserLoginErrorMessages>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email")

  /**
   * The List<String> type is built at runtime because a class literal alone cannot carry the
   * element type.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      String::class.java), emptySet(), "email")

  @Volatile
  private var constructorRef: java.lang.reflect.Constructor<UserLoginErrorMessages>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("UserLoginErrorMessages").append(')')
  }

  override fun fromJson(reader: JsonReader): UserLoginErrorMessages {
      var email: List<String>? = null

      reader.beginObject()
      var mask0 = -1
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            email = nullableListOfStringAdapter.fromJson(reader)
            mask0 = mask0 and (1.inv())
          }
        }
      }
      reader.endObject()
      // Example: {"email":["taken"]} clears bit 0 and gives 0xfffffffe, so the direct call is
      // used; {"other":1} skips its pair and leaves the mask at -1, so the reflective path applies
      // email's default.
      if (mask0 == 0xfffffffe.toInt()) {
        return UserLoginErrorMessages(
          email = email
        )
      } else {
        val localConstructor: java.lang.reflect.Constructor<UserLoginErrorMessages> =
            this.constructorRef ?: UserLoginErrorMessages::class.java.getDeclaredConstructor(List::class.java,
            kotlin.Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
          email,
          mask0,
          null
        )
      }
  }

  override fun toJson(writer: JsonWriter, value_: UserLoginErrorMessages?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    // The "email" key is always written, whatever value_.email holds.
    nullableListOfStringAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
