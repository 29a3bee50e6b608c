/*
 * Converts User objects to and from JSON objects with Moshi, handing every value to a
 * type-specific adapter obtained once from the supplied Moshi. fromJson walks the object key by
 * key and records, in two bit masks, which constructor parameters with defaults were present. If
 * all were present it calls the User constructor directly; otherwise it looks up the
 * default-argument constructor by reflection, caches it in constructorRef, and passes the masks so
 * the class's own defaults fill the gaps. Four properties outside the constructor are assigned
 * afterwards, and only when their keys appeared. toJson writes every key back in the same order
 * and spelling.
 */
package com.talrania.user.model

import com.talrania.persona.model.UserRole
import com.talrania.util.image.model.Photo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.threeten.bp.LocalDate as Birthdate
import org.threeten.bp.OffsetDateTime as ExpandInfo
import com.squareup.moshi.internal.Util as JsonAdapterUtil
import java.lang.reflect.Constructor

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
  /**
   * Caches the default-argument constructor after the first decode that needs it. Volatile makes a
   * stored value visible to other threads. If two threads miss at once, each looks it up and
   * stores an equivalent constructor, so the race only costs a repeated lookup.
   */
  @Volatile
  private var constructorRef: Constructor<User>? = null
  /**
   * selectName returns a key's position in this list. The when branches in fromJson, the mask bits
   * and the constructor parameter order all depend on that position: index n below 32 is bit n of
   * mask0, and index 32 to 36 is bit n-32 of mask1. A new key must be appended with a matching
   * branch, not inserted, or every later branch shifts. Keys are matched exactly as spelled,
   * camelCase ones included.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "last_name",
      "first_name",
      "gender",
      "email",
      "password",
      "photo",
      "cover",
      "birth_date",
      "language",
      "country",
      "city",
      "role",
      "description",
      "website",
      "dna",
      "platforms",
      "gamer_tags",
      "nb_mutual_friends",
      "friend_role",
      "created_at",
      "updated_at",
      "device_language",
      "is_disabled",
      "nb_friends",
      "nb_pros",
      "nb_posts",
      "nb_games",
      "nb_groups",
      "nb_upped_posts",
      "nb_total_upped_posts",
      "nb_unread_pro",
      "nb_unread_group",
      "nb_unread_game",
      "nbGroupsGamemaster",
      "nb_unread",
      "is_blocked",
      "createdBy",
      "currentUserRole",
      "name",
      "userCount")

  /**
   * Shared by id and by every count that may not be null. Each branch that reads through it throws
   * unexpectedNull on a null result, so those locals never hold null after a read.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
  /**
   * One String adapter is shared by every nullable text field, for reading and writing alike.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "lastName")
  private val nullablePhotoAdapter: JsonAdapter<Photo?> = moshi.adapter(Photo::class.java, emptySet(),
      "avatar")

  /**
   * Birthdate and ExpandInfo are import aliases for threeten LocalDate and OffsetDateTime. Their
   * adapters come from whatever the Moshi instance has registered for those types.
   */
  private val nullableLocalDateAdapter: JsonAdapter<Birthdate?> =
      moshi.adapter(Birthdate::class.java, emptySet(), "birthDate")

  private val nullableLanguageAdapter: JsonAdapter<Language?> = moshi.adapter(Language::class.java, emptySet(), "language")

  private val nullableCountryAdapter: JsonAdapter<Country?> = moshi.adapter(Country::class.java, emptySet(), "country")

  private val nullableDnaAdapter: JsonAdapter<Dna?> = moshi.adapter(Dna::class.java, emptySet(), "dna")
  /**
   * Requested with a parameterized List<Platform> type, so Moshi builds a list adapter around the
   * element adapter.
   */
  private val listOfPlatformAdapter: JsonAdapter<List<Platform>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Platform::class.java), emptySet(), "platforms")

  private val listOfGamerTagAdapter: JsonAdapter<List<GamerTag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GamerTag::class.java), emptySet(),
          "gamerTags")

  /**
   * Requested with the boxed Integer class, so a JSON null is read as null and stored as is. It
   * serves the counts that the constructor accepts as nullable.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "nbMutualFriends")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<ExpandInfo?> =
      moshi.adapter(ExpandInfo::class.java, emptySet(), "createdAt")

  /**
   * Boxed Boolean for the same reason: isDisabled and isBlocked keep a JSON null rather than
   * rejecting it.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "isDisabled")

  /**
   * A nested createdBy object is decoded through a User adapter from the same Moshi instance, so
   * decoding repeats once per level of nesting.
   */
  private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(),
      "createdBy")

  private val nullableUserRoleAdapter: JsonAdapter<UserRole?> = moshi.adapter(UserRole::class.java,
      emptySet(), "currentUserRole")

  override fun toString(): String {
    return "GeneratedJsonAdapter(User)"
  }

  /**
   * Reads one JSON object into a User. A key not in options is skipped along with its value, and a
   * repeated key overwrites the earlier value. A missing id ends in missingProperty. A JSON null
   * for id, platforms, gamer_tags or any non-null count ends in unexpectedNull. Both are thrown
   * before any User is built.
   */
  override fun fromJson(reader: JsonReader): User {
    var id: Int? = null
    var lastName: String? = null
    var firstName: String? = null
    var gender: String? = null
    var email: String? = null
    var password: String? = null
    var avatar: Photo? = null
    var cover: Photo? = null
    var birthDate: Birthdate? = null
    var language: Language? = null
    var country: Country? = null
    var city: String? = null
    var role: String? = null
    var description: String? = null
    var website: String? = null
    var dna: Dna? = null
    var platforms: List<Platform>? = null
    var gamerTags: List<GamerTag>? = null
    var nbMutualFriends: Int? = null
    var friendRole: String? = null
    var createdAt: ExpandInfo? = null
    var updatedAt: ExpandInfo? = null
    var deviceLanguage: Language? = null
    var isDisabled: Boolean? = null
    // These zeros are only placeholders. A primitive int parameter can't receive null, so when a
    // key is absent the reflective path still needs some Int to pass. The still-set mask bit then
    // tells the constructor to replace it with the declared default.
    var nbFriends: Int? = 0
    var nbPros: Int? = 0
    var nbPosts: Int? = 0
    var nbGames: Int? = 0
    var nbGroups: Int? = 0
    var nbUpps: Int? = 0
    var nbTotalUpps: Int? = null
    var nbUnreadPro: Int? = 0
    var nbUnreadGroup: Int? = 0
    var nbUnreadGame: Int? = 0
    var nbGroupsGamemaster: Int? = null
    var nbUnread: Int? = 0
    var isBlocked: Boolean? = null
    // The four values from createdBy to userCount are not constructor parameters. Each paired flag
    // records whether its key appeared at all, so an explicit JSON null can be told apart from
    // absence.
    var createdBy: User? = null
    var createdBySet = false
    var currentUserRole: UserRole? = null
    var currentUserRoleSet = false
    var name: String? = null
    var nameSet = false
    var userCount: Int? = null
    var userCountSet = false
    // beginObject throws unless the next token opens an object, so an array or a bare value never
    // reaches the loop.
    reader.beginObject()
    // All bits start set, and reading a field that has a default clears its bit, so a bit still
    // set later means "use the default" for that parameter. Bit 0 of mask0 belongs to id, which
    // has no default, and it is never cleared.
    var mask0 = -1
    var mask1 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // id is the only key without a mask bit. It has no default, so its absence is checked when
        // the User is built instead.
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("id",
              "id",
              reader)
        }
        1 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          gender = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          password = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 32.inv()
        }
        6 -> {
          avatar = nullablePhotoAdapter.fromJson(reader)
          mask0 = mask0 and 64.inv()
        }
        7 -> {
          cover = nullablePhotoAdapter.fromJson(reader)
          mask0 = mask0 and 128.inv()
        }
        8 -> {
          birthDate = nullableLocalDateAdapter.fromJson(reader)
          mask0 = mask0 and 256.inv()
        }
        9 -> {
          language = nullableLanguageAdapter.fromJson(reader)
          mask0 = mask0 and 512.inv()
        }
        10 -> {
          country = nullableCountryAdapter.fromJson(reader)
          mask0 = mask0 and 1024.inv()
        }
        11 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2048.inv()
        }
        12 -> {
          role = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4096.inv()
        }
        13 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 8192.inv()
        }
        14 -> {
          website = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 16384.inv()
        }
        15 -> {
          dna = nullableDnaAdapter.fromJson(reader)
          // -32769 is the inverse of 1 shl 15, the same clearing as the earlier branches written
          // as a negative literal. For example, reading dna into an all-set mask0 of -1 gives
          // -32769.
          mask0 = -32769 and mask0
        }
        16 -> {
          // platforms and gamer_tags may be absent, which falls back to the constructor default,
          // but a null that is present is rejected.
          platforms = listOfPlatformAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
              "platforms", "platforms", reader)
          mask0 = -65537 and mask0
        }
        17 -> {
          gamerTags = listOfGamerTagAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
              "gamerTags", "gamer_tags", reader)

          mask0 = -131073 and mask0
        }
        18 -> {
          nbMutualFriends = nullableIntAdapter.fromJson(reader)
          mask0 = -262145 and mask0
        }
        19 -> {
          friendRole = nullableStringAdapter.fromJson(reader)
          mask0 = -524289 and mask0
        }
        20 -> {
          createdAt = nullableOffsetDateTimeAdapter.fromJson(reader)
          mask0 = -1048577 and mask0
        }
        21 -> {
          updatedAt = nullableOffsetDateTimeAdapter.fromJson(reader)
          mask0 = -2097153 and mask0
        }
        22 -> {
          deviceLanguage = nullableLanguageAdapter.fromJson(reader)
          mask0 = -4194305 and mask0
        }
        23 -> {
          isDisabled = nullableBooleanAdapter.fromJson(reader)
          mask0 = -8388609 and mask0
        }
        24 -> {
          nbFriends = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nbFriends",
              "nb_friends", reader)
          mask0 = -16777217 and mask0
        }
        25 -> {
          nbPros = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nbPros",
              "nb_pros", reader)
          mask0 = -33554433 and mask0
        }
        26 -> {
          nbPosts = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nbPosts",
              "nb_posts", reader)
          mask0 = -67108865 and mask0
        }
        27 -> {
          nbGames = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nbGames",
              "nb_games", reader)
          mask0 = -134217729 and mask0
        }
        28 -> {
          nbGroups = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nbGroups",
              "nb_groups", reader)
          mask0 = -268435457 and mask0
        }
        29 -> {
          nbUpps = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nbUps",
              "nb_upped_posts", reader)
          mask0 = -536870913 and mask0
        }
        30 -> {
          nbTotalUpps = nullableIntAdapter.fromJson(reader)
          mask0 = -1073741825 and mask0
        }
        31 -> {
          nbUnreadPro = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
              "nbUnreadPro",
              "nb_unread_pro",
              reader)
          // Integer.MAX_VALUE has every bit set except the sign bit, so this clears bit 31, the
          // last bit mask0 holds. Parameters from index 32 on use mask1.
          mask0 = Integer.MAX_VALUE and mask0
        }
        32 -> {
          nbUnreadGroup = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
              "nbUnreadGroup",
              "nb_unread_group",
              reader)
          // mask1 bit 0 stands for option index 32, nb_unread_group, and so on up to bit 4 for
          // is_blocked.
          mask1 = 1.inv() and mask1
        }
        33 -> {
          nbUnreadGame = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
              "nbUnreadGame",
              "nb_unread_game",
              reader)
          mask1 = 2.inv() and mask1
        }
        34 -> {
          nbGroupsGamemaster = nullableIntAdapter.fromJson(reader)
          mask1 = 4.inv() and mask1
        }
        35 -> {
          nbUnread = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nbUnread",
              "nb_unread", reader)
          mask1 = 8.inv() and mask1
        }
        36 -> {
          isBlocked = nullableBooleanAdapter.fromJson(reader)
          mask1 = 16.inv() and mask1
        }
        37 -> {
          // Not tracked in the masks, because the value is assigned to a property after
          // construction rather than passed to the constructor.
          createdBy = nullableUserAdapter.fromJson(reader)
          createdBySet = true
        }
        38 -> {
          currentUserRole = nullableUserRoleAdapter.fromJson(reader)
          currentUserRoleSet = true
        }
        39 -> {
          name = nullableStringAdapter.fromJson(reader)
          nameSet = true
        }
        40 -> {
          userCount = nullableIntAdapter.fromJson(reader)
          userCountSet = true
        }
      }
    }
    // Consumes the closing brace, so the reader ends up after this object, which matters when this
    // User is nested inside an enclosing document.
    reader.endObject()
    // mask0 reduces to 1 (bits 1 to 31 cleared, id's bit 0 left) and mask1 to 0xFFFFFFE0 (bits 0
    // to 4 cleared) only when every parameter with a default was read. Example: an object with
    // only id and last_name gives mask0 = -1 and 2.inv() = -3, which fails this test and takes the
    // reflective path. The !! calls below can't fail here: every branch that clears those bits
    // either stores a non-null value or throws.
    return if (mask0 == 0x00000001 && mask1 == 0xFFFFFFE0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      User(
          id = id ?: throw JsonAdapterUtil.missingProperty("id", "id",
              reader),
          lastName = lastName,
          firstName = firstName,
          gender = gender,
          email = email,
          password = password,
          avatar = avatar,
          cover = cover,
          birthDate = birthDate,
          language = language,
          country = country,
          city = city,
          role = role,
          description = description,
          website = website,
          dna = dna,
          platforms = platforms!!,
          gamerTags = gamerTags!!,
          nbMutualFriends = nbMutualFriends,
          friendStatus = friendRole,
          createdAt = createdAt,
          updatedAt = updatedAt,
          device_language = deviceLanguage,
          isDisabled = isDisabled,
          nbFriends = nbFriends!!,
          nbPros = nbPros!!,
          nbPosts = nbPosts!!,
          nbGames = nbGames!!,
          nbGroups = nbGroups!!,
          nbUps = nbUpps!!,
          upPostCount = nbTotalUpps,
          nbUnreadPro = nbUnreadPro!!,
          nbUnreadGroup = nbUnreadGroup!!,
          nbUnreadGame = nbUnreadGame!!,
          nbGroupsGamemaster = nbGroupsGamemaster,
          nbUnread = nbUnread!!,
          isBlocked = isBlocked
      ).apply {
        // Assigned only for keys that were present. An absent key keeps whatever value User gives
        // the property on construction, while a present null overwrites it.
        if (createdBySet) {
          this.createdBy = createdBy
        }
        if (currentUserRoleSet) {
          this.currentUserRole = currentUserRole
        }
        if (nameSet) {
          this.name = name
        }
        if (userCountSet) {
          this.userCount = userCount
        }
      }
    } else {
      // Reflectively invoke the synthetic constructor, which applies default parameter values
      val localConstructor: Constructor<User> = this.constructorRef ?: User::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Photo::class.java,
          Photo::class.java,
          Birthdate::class.java,
          Language::class.java,
          Country::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Dna::class.java,
          List::class.java,
          List::class.java,
          Int::class.javaObjectType,
          String::class.java,
          ExpandInfo::class.java,
          ExpandInfo::class.java,
          Language::class.java,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
      ).also {
        // The parameter types above must match the User constructor in order. They are 37 declared
        // parameters, with primitive int for non-null Ints and boxed Integer or Boolean for
        // nullable ones, followed by two Int masks and the marker type that selects the
        // default-argument constructor. Storing the result lets later decodes skip
        // getDeclaredConstructor.
        this.constructorRef = it
      }
      // Values are passed by position in the same order, then mask0, mask1 and null for the marker
      // slot. For each parameter whose bit is still set, the constructor ignores the value passed,
      // such as a placeholder 0 or a null list, and uses its default instead.
      localConstructor.newInstance(
          id ?: throw JsonAdapterUtil.missingProperty("id", "id", reader),
          lastName,
          firstName,
          gender,
          email,
          password,
          avatar,
          cover,
          birthDate,
          language,
          country,
          city,
          role,
          description,
          website,
          dna,
          platforms,
          gamerTags,
          nbMutualFriends,
          friendRole,
          createdAt,
          updatedAt,
          deviceLanguage,
          isDisabled,
          nbFriends,
          nbPros,
          nbPosts,
          nbGames,
          nbGroups,
          nbUpps,
          nbTotalUpps,
          nbUnreadPro,
          nbUnreadGroup,
          nbUnreadGame,
          nbGroupsGamemaster,
          nbUnread,
          isBlocked,
          mask0,
          mask1,
          null
      ).apply {
        // Same assignments after construction as the direct path, so both paths treat the four
        // extra keys alike.
        if (createdBySet) {
          this.createdBy = createdBy
        }
        if (currentUserRoleSet) {
          this.currentUserRole = currentUserRole
        }
        if (nameSet) {
          this.name = name
        }
        if (userCountSet) {
          this.userCount = userCount
        }
      }
    }
  }

  /**
   * Writes every property under the key fromJson reads it from, in the same order, so the output
   * can be decoded back. Whether a null value still emits its key is decided by the writer's
   * serializeNulls setting, not here.
   */
  override fun toJson(writer: JsonWriter, value_: User?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("last_name")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("first_name")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("gender")
    nullableStringAdapter.toJson(writer, value_.gender)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value_.password)
    // avatar is written under photo, the key at option index 6.
    writer.name("photo")
    nullablePhotoAdapter.toJson(writer, value_.avatar)
    writer.name("cover")
    nullablePhotoAdapter.toJson(writer, value_.cover)
    writer.name("birth_date")
    nullableLocalDateAdapter.toJson(writer, value_.birthDate)
    writer.name("language")
    nullableLanguageAdapter.toJson(writer, value_.language)
    writer.name("country")
    nullableCountryAdapter.toJson(writer, value_.country)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("role")
    nullableStringAdapter.toJson(writer, value_.role)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("website")
    nullableStringAdapter.toJson(writer, value_.website)
    writer.name("dna")
    nullableDnaAdapter.toJson(writer, value_.dna)
    writer.name("platforms")
    listOfPlatformAdapter.toJson(writer, value_.platforms)
    writer.name("gamer_tags")
    listOfGamerTagAdapter.toJson(writer, value_.gamerTags)
    writer.name("nb_mutual_friends")
    nullableIntAdapter.toJson(writer, value_.nbMutualFriends)
    // friendStatus is written as friend_role, the key fromJson reads into the friendRole
    // parameter.
    writer.name("friend_role")
    nullableStringAdapter.toJson(writer, value_.friendStatus)
    writer.name("created_at")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.createdAt)
    writer.name("updated_at")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.updatedAt)
    writer.name("device_language")
    nullableLanguageAdapter.toJson(writer, value_.device_language)
    writer.name("is_disabled")
    nullableBooleanAdapter.toJson(writer, value_.isDisabled)
    writer.name("nb_friends")
    intAdapter.toJson(writer, value_.nbFriends)
    writer.name("nb_pros")
    intAdapter.toJson(writer, value_.nbPros)
    writer.name("nb_posts")
    intAdapter.toJson(writer, value_.nbPosts)
    writer.name("nb_games")
    intAdapter.toJson(writer, value_.nbGames)
    writer.name("nb_groups")
    intAdapter.toJson(writer, value_.nbGroups)
    // nbUps and upPostCount go out as nb_upped_posts and nb_total_upped_posts, mirroring option
    // indices 29 and 30.
    writer.name("nb_upped_posts")
    intAdapter.toJson(writer, value_.nbUps)
    writer.name("nb_total_upped_posts")
    nullableIntAdapter.toJson(writer, value_.upPostCount)
    writer.name("nb_unread_pro")
    intAdapter.toJson(writer, value_.nbUnreadPro)
    writer.name("nb_unread_group")
    intAdapter.toJson(writer, value_.nbUnreadGroup)
    writer.name("nb_unread_game")
    intAdapter.toJson(writer, value_.nbUnreadGame)
    writer.name("nbGroupsGamemaster")
    nullableIntAdapter.toJson(writer, value_.nbGroupsGamemaster)
    writer.name("nb_unread")
    intAdapter.toJson(writer, value_.nbUnread)
    writer.name("is_blocked")
    nullableBooleanAdapter.toJson(writer, value_.isBlocked)
    // createdBy is written through the User adapter again, so a creator appears as a nested object
    // with the same set of keys.
    writer.name("createdBy")
    nullableUserAdapter.toJson(writer, value_.createdBy)
    writer.name("currentUserRole")
    nullableUserRoleAdapter.toJson(writer, value_.currentUserRole)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("userCount")
    nullableIntAdapter.toJson(writer, value_.userCount)
    writer.endObject()
  }
}
