/*
 * Reads and writes ProfileJson with Moshi, mapping JSON keys such as "photo" and "nb_users" onto
 * properties through per-type delegate adapters built once from the Moshi instance. fromJson reads
 * key by key and keeps a bitmask of which defaulted properties were seen. It then builds the
 * object through the primary constructor when all of them were present, and otherwise through the
 * reflective defaults constructor cached in constructorRef. toJson writes every property back
 * under the same keys, in the order options lists them.
 */
package com.talrania.persona.model

import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import com.talrania.util.json.RoleAsString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import org.threeten.bp.OffsetDateTime as ExpandInfo
import java.lang.reflect.Constructor

internal class ProfileJsonJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProfileJson>() {
  /**
   * The position of each name is the branch number selectName returns in fromJson, and here it
   * also equals that property's constructor parameter position and mask bit, so reordering this
   * list means renumbering those branches and masks.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
      "owner", "photo", "cover", "nb_users", "element", "website", "created_by",
      "current_user_role", "created_at", "updated_at", "is_disabled",
      "nb_unread")

  /**
   * Shared by id and nb_unread, and non-null: a JSON null for either makes fromJson throw rather
   * than store null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java,
      emptySet(), "owner")

  private val nullablePhotoAdapter: JsonAdapter<Photo?> = moshi.adapter(Photo::class.java,
      emptySet(), "avatar")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "userCount")

  private val nullableElementAdapter: JsonAdapter<Element?> =
      moshi.adapter(Element::class.java, emptySet(), "element")

  private val nullableUserRoleAtRoleAsStringAdapter: JsonAdapter<UserRole?> =
      moshi.adapter(UserRole::class.java, setOf(RoleAsString()), "currentUserRole")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<ExpandInfo?> =
      moshi.adapter(ExpandInfo::class.java, emptySet(), "createdAt")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isDisabled")

  /**
   * Filled on the first fromJson call that needs defaults; the volatile write lets other threads
   * reuse it, and racing threads only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ProfileJson>? = null

  /**
   * The capacity of 33 is exactly the length of "GeneratedJsonAdapter(ProfileJson)".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ProfileJson").append(')')
  }

  override fun fromJson(reader: JsonReader): ProfileJson {
    // Starts at 0 only so the variable holds a value; when nb_unread is absent, bit 14 stays set
    // and the defaults constructor uses the declared default instead.
    var nbUnread: Int? = 0
    reader.beginObject()
    // Each defaulted property clears its bit once it has been read
    var index = -1
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var owner: User? = null
    var avatar: Photo? = null
    var cover: Photo? = null
    var userCount: Int? = null
    var element: Element? = null
    var website: String? = null
    var createdBy: User? = null
    var currentUserRole: UserRole? = null
    var createdAt: ExpandInfo? = null
    var updatedAt: ExpandInfo? = null
    var isDisabled: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // id has no default and no bit: an explicit null throws here, while a missing id throws
        // only after the object ends.
        0 -> id = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "id", reader)
        1 -> name = nullableStringAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> {
          owner = nullableUserAdapter.fromJson(reader)
          // The bit is cleared even when the value read is JSON null, so an explicit null counts
          // as present and overrides the property's default.
          index = index and 0xfffffff7.toInt()
        }
        4 -> avatar = nullablePhotoAdapter.fromJson(reader)
        5 -> cover = nullablePhotoAdapter.fromJson(reader)
        6 -> {
          userCount = nullableIntAdapter.fromJson(reader)
          index = index and 0xffffffbf.toInt()
        }
        7 -> {
          element = nullableElementAdapter.fromJson(reader)
          index = index and 0xffffff7f.toInt()
        }
        8 -> {
          website = nullableStringAdapter.fromJson(reader)
          index = index and 0xfffffeff.toInt()
        }
        9 -> {
          createdBy = nullableUserAdapter.fromJson(reader)
          index = index and 0xfffffdff.toInt()
        }
        10 -> {
          currentUserRole = nullableUserRoleAtRoleAsStringAdapter.fromJson(reader)
          index = index and 0xfffffbff.toInt()
        }
        11 -> {
          createdAt = nullableOffsetDateTimeAdapter.fromJson(reader)
          index = index and 0xfffff7ff.toInt()
        }
        12 -> {
          updatedAt = nullableOffsetDateTimeAdapter.fromJson(reader)
          index = index and 0xffffefff.toInt()
        }
        13 -> {
          isDisabled = nullableBooleanAdapter.fromJson(reader)
          index = index and 0xffffdfff.toInt()
        }
        // Unlike the other defaulted keys, a null nb_unread is rejected, because the value must go
        // into a non-null Int.
        14 -> {
          nbUnread = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("nbUnread",
              "nb_unread", reader)
          index = index and 0xffffbfff.toInt()
        }
      }
    }
    reader.endObject()
    // All defaulted properties were present: the primary constructor can be used
    if (index == 0xffff8037.toInt()) {
      return ProfileJson(
        id = id ?: throw JsonUtil.missingProperty("id", "id", reader),
        name = name,
        description = description,
        owner = owner,
        avatar = avatar,
        cover = cover,
        userCount = userCount,
        element = element,
        website = website,
        createdBy = createdBy,
        currentUserRole = currentUserRole,
        createdAt = createdAt,
        updatedAt = updatedAt,
        isDisabled = isDisabled,
        nbUnread = nbUnread as Int
      )
    }
    // Otherwise the synthetic defaults constructor fills in what was missing
    var localConstructor: Constructor<ProfileJson>? = constructorRef
    if (localConstructor == null) {
      // The 15 property types in declaration order, then the Int mask and Kotlin's marker type;
      // for Int and Boolean, non-null properties use the primitive class and nullable ones the
      // boxed class.
      localConstructor = ProfileJson::class.java.getDeclaredConstructor(
          Int::class.java, String::class.java, String::class.java, User::class.java,
          Photo::class.java, Photo::class.java, Int::class.javaObjectType, Element::class.java,
          String::class.java, User::class.java, UserRole::class.java, ExpandInfo::class.java,
          ExpandInfo::class.java, Boolean::class.javaObjectType, Int::class.java, Int::class.java,
          JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor
    }
    // index is passed as the mask that picks which parameters take their defaults, and the final
    // null fills the marker slot.
    return localConstructor!!.newInstance(
        id ?: throw JsonUtil.missingProperty("id", "id", reader),
        name,
        description,
        owner,
        avatar,
        cover,
        userCount,
        element,
        website,
        createdBy,
        currentUserRole,
        createdAt,
        updatedAt,
        isDisabled,
        nbUnread,
        index,
        null
    )
  }

  /**
   * The message points callers to nullSafe(), which wraps this adapter so that a null value is
   * written as JSON null instead.
   */
  override fun toJson(writer: JsonWriter, json: ProfileJson?) {
    if (json == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, json.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, json.name)
    writer.name("description")
    nullableStringAdapter.toJson(writer, json.description)
    writer.name("owner")
    nullableUserAdapter.toJson(writer, json.owner)
    writer.name("photo")
    nullablePhotoAdapter.toJson(writer, json.avatar)
    writer.name("cover")
    nullablePhotoAdapter.toJson(writer, json.cover)
    writer.name("nb_users")
    nullableIntAdapter.toJson(writer, json.userCount)
    writer.name("element")
    nullableElementAdapter.toJson(writer, json.element)
    writer.name("website")
    nullableStringAdapter.toJson(writer, json.website)
    writer.name("created_by")
    nullableUserAdapter.toJson(writer, json.createdBy)
    writer.name("current_user_role")
    nullableUserRoleAtRoleAsStringAdapter.toJson(writer, json.currentUserRole)
    writer.name("created_at")
    nullableOffsetDateTimeAdapter.toJson(writer, json.createdAt)
    writer.name("updated_at")
    nullableOffsetDateTimeAdapter.toJson(writer, json.updatedAt)
    writer.name("is_disabled")
    nullableBooleanAdapter.toJson(writer, json.isDisabled)
    writer.name("nb_unread")
    intAdapter.toJson(writer, json.nbUnread)
    writer.endObject()
  }
}
