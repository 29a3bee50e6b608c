/*
 * Reads and writes a JSON object whose only recognised key is "errors", passing that value to the
 * Moshi adapter for UserLoginErrorMessages in both directions. While reading, an int bitmask
 * records whether "errors" appeared, and that mask picks either the plain constructor or a cached
 * reflective default-argument constructor.
 */
package com.talrania.user.model

/**
 * @Description 用戶異常錯誤模型解析
 */

public class UserLoginErrorBanedModelJsonAdapter(
  moshi: com.squareup.moshi.Moshi,
) : com.squareup.moshi.JsonAdapter<UserLoginErrorBanedModel>() {
  private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("errors")

  private val nullableUserLoginErrorMessagesAdapter:
      com.squareup.moshi.JsonAdapter<UserLoginErrorMessages?> = moshi.adapter(UserLoginErrorMessages::class.java,
      emptySet(), "errors")

  /**
   * Filled on the first fromJson call that needs it and reused after that; volatile so that a
   * value stored by one thread is visible to other threads.
   */
  @Volatile
  private var constructorRef: java.lang.reflect.Constructor<UserLoginErrorBanedModel>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("UserLoginErrorBanedModel").append(')')
  }

  override fun fromJson(reader: com.squareup.moshi.JsonReader): com.talrania.user.model.UserLoginErrorBanedModel {
      var errors: UserLoginErrorMessages? = null

      reader.beginObject()
      // All bits start set, and bit 0 is cleared once "errors" is read, even when its value is
      // null; -1 therefore means the key was absent.
      var mask0 = -1
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          -1 -> {
            // Keys other than "errors" make selectName return -1, so both the name and the value
            // are skipped to keep the reader aligned.
            reader.skipName()
            reader.skipValue()
          }
          0 -> {
            errors = nullableUserLoginErrorMessagesAdapter.fromJson(reader)
            mask0 = mask0 and (1.inv())
          }
        }
      }
      reader.endObject()
      if (mask0 == 0xfffffffe.toInt()) {
        return UserLoginErrorBanedModel(
          errors = errors
        )
      } else {
        // For {} the mask stays -1, so bit 0 tells Kotlin's default-argument constructor to use
        // the declared default for errors; the trailing null fills its marker parameter.
        val localConstructor: java.lang.reflect.Constructor<UserLoginErrorBanedModel> =
            this.constructorRef ?:
            UserLoginErrorBanedModel::class.java.getDeclaredConstructor(UserLoginErrorMessages::class.java,
            kotlin.Int::class.javaPrimitiveType, com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
          errors,
          mask0,
          null
        )
      }
  }

  override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: com.talrania.user.model.UserLoginErrorBanedModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    nullableUserLoginErrorMessagesAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
