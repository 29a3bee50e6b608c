/*
 * Converts UserRelation objects to and from JSON objects with the keys id, user, ban, role and
 * enabled, passing each field to a Moshi adapter for its type. fromJson records in a bit mask
 * which optional keys were present. If all four were present it calls the plain constructor. If
 * any was absent it calls, through reflection, a constructor that takes the mask so the absent
 * fields get their defaults. toJson writes all five keys in a fixed order, including null values.
 */
package com.talrania.persona.model

import com.talrania.user.model.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class UserRelationJsonAdapter(moshi: Moshi) : JsonAdapter<UserRelation>() {
  /**
   * The order of these names fixes the indexes that selectName returns, so branches 0 to 4 in
   * fromJson must follow this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "user", "ban", "role",
      "enabled")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(),
      "user")

  /**
   * This one adapter is used for both ban and enabled.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.java,
      emptySet(), "ban")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "role")

  @Volatile
  private var constructorRef: Constructor<UserRelation>? = null

  override fun fromJson(reader: JsonReader): UserRelation {
    var id: Int? = null
    var user: User? = null
    var ban: Boolean? = null
    var role: String? = null
    var enabled: Boolean? = null
    // Starts with every bit set. Reading user, ban, role or enabled clears bit 1, 2, 3 or 4. A bit
    // that is still set marks a parameter that should take its default. Bit 0 (id) is never
    // cleared because id has no default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null for id fails here with an unexpected-null error instead of being
          // stored.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          user = nullableUserAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          ban = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          role = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          enabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 means bits 1 to 4 are all cleared. For example, JSON holding only id and user
    // leaves 0xfffffffd, which fails this test, so ban, role and enabled take their defaults.
    if (mask0 == 0xffffffe1.toInt()) {
      // All parameters with defaults are non-`null`, call the primary constructor directly.
      return UserRelation(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          user = user,
          ban = ban,
          role = role,
          enabled = enabled
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<UserRelation> = this.constructorRef ?:
          UserRelation::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          User::class.java, Boolean::class.javaObjectType, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask is passed as the extra int argument, and the trailing null fills the marker
      // parameter that the defaults constructor requires.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),// id
          user,// user
          ban,// ban
          role,// role
          enabled,// enabled
          mask0,// mask0
          null// DefaultConstructorMarker
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: UserRelation?) {
    // A null value cannot be written here; callers must wrap the adapter with nullSafe() first.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("user")
    nullableUserAdapter.toJson(writer, value_.user)
    writer.name("ban")
    nullableBooleanAdapter.toJson(writer, value_.ban)
    writer.name("role")
    nullableStringAdapter.toJson(writer, value_.role)
    writer.name("enabled")
    nullableBooleanAdapter.toJson(writer, value_.enabled)
    writer.endObject()
  }

  /**
   * The argument 34 is only a capacity hint for the builder and does not affect the resulting
   * text.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("UserRelation").append(')')
  }
}
