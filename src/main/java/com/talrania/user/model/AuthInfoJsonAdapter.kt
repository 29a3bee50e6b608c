/*
 * Reads and writes AuthInfo as a JSON object with the keys token, refresh_token and user, handing
 * each value to a Moshi adapter for nullable String or User. Writing emits all three keys in that
 * order. Reading accepts them in any order and leaves absent keys null.
 */
package com.talrania.user.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AuthInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AuthInfo>() {
  /**
   * Each name's position is the index that selectName returns in fromJson, so this order must
   * match the when branches 0 to 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "refresh_token",
      "user")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java,
      emptySet(), "user")

  override fun toJson(writer: JsonWriter, `val`: AuthInfo?) {
    if (`val` == null) {
      // Only a null AuthInfo itself is rejected here; a null AuthInfo has to go through
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, `val`.token)
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, `val`.refreshToken)
    writer.name("user")
    nullableUserAdapter.toJson(writer, `val`.user)
    writer.endObject()
  }

  override fun fromJson(reader: JsonReader): AuthInfo? {
    var token: String? = null
    var refreshToken: String? = null
    var user: User? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = nullableStringAdapter.fromJson(reader)
        1 -> refreshToken = nullableStringAdapter.fromJson(reader)
        2 -> user = nullableUserAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty object {} gives AuthInfo(null, null, null) rather than an
    // error.
    return AuthInfo(
        token = token,
        refreshToken = refreshToken,
        user = user
    )
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "AuthInfo" + ")"
}
