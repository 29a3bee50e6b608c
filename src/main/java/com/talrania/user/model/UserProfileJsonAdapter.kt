/*
 * Converts UserProfile values to and from JSON objects with Moshi, mapping 35 keys onto Kotlin
 * properties, some under other names such as "photo" for avatar and "nb_friends" for userCount.
 * fromJson reads keys in any order into local variables through per-type delegate adapters and
 * records in a bit mask which constructor properties appeared. If all of them appeared it calls
 * the primary constructor; otherwise it calls a reflectively looked-up constructor that it caches
 * in constructorRef. Three properties outside the constructor are assigned afterwards, and only
 * when their keys were read. toJson writes every key in one fixed order.
 */
package com.talrania.user.model

import com.talrania.persona.model.Game
import com.talrania.persona.model.UserRole
import com.talrania.util.image.model.Photo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only while fields are initialized, to obtain the delegate adapters;
 * after that the only mutable state is the cached constructor.
 */
public class UserProfileJsonAdapter(moshi: Moshi) : JsonAdapter<UserProfile>() {

    /**
     * Filled lazily on the first read that lacks a constructor property. Concurrent first reads
     * may each look the constructor up and store it, and volatile makes a stored reference visible
     * to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<UserProfile>? = null

    /**
     * The position of each name here is the index selectName returns, so it must stay aligned with
     * the when branches in fromJson: index 6, "photo", feeds avatar, and index 34, "name", is the
     * last branch.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "last_name", "first_name", "gender", "language", "email", "photo", "cover",
            "birth_date", "dna", "city", "country", "website", "description", "nb_friends",
            "nb_games", "nb_groups", "nb_pros", "nb_posts", "nb_upped_posts",
            "nb_total_upped_posts", "nb_unread_pro", "nb_unread_group", "nb_unread_game",
            "common_games", "gamer_tags", "platforms", "friend_role", "created_at", "updated_at",
            "is_disabled", "nb_unread", "createdBy", "currentUserRole", "name",
        )

    /**
     * Int::class.java is the primitive int type, used for properties that are never null. The last
     * argument is the property name Moshi reports if no adapter can be created for the type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),"id")
    /**
     * One adapter serves every String property, including name and friendStatus, despite the
     * "lastName" label it was created with.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),"lastName")
    private val nullableLanguageAdapter: JsonAdapter<Language?> = moshi.adapter(
        Language::class.java,
        emptySet(),"language")
    private val nullablePhotoAdapter: JsonAdapter<Photo?> = moshi.adapter(
        Photo::class.java,
        emptySet(),"avatar")
    private val nullableLocalDateAdapter: JsonAdapter<LocalDate?> = moshi.adapter(
        LocalDate::class.java,
        emptySet(),"birthDate")
    private val nullableDnaAdapter: JsonAdapter<Dna?> = moshi.adapter(
        Dna::class.java,
        emptySet(),"dna")
    private val nullableCountryAdapter: JsonAdapter<Country?> = moshi.adapter(
        Country::class.java,
        emptySet(),"country")
    /**
     * javaObjectType requests the boxed Integer, so a JSON null here decodes to null instead of
     * being rejected like values read through intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(),"userCount")
    /**
     * Types.newParameterizedType passes the element type through to the delegate, so each list
     * element is decoded as a Game rather than as a raw map.
     */
    private val listOfGameAdapter: JsonAdapter<List<Game>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Game::class.java),
        emptySet(),"commonGames")
    private val listOfGamerTagAdapter: JsonAdapter<List<GamerTag>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, GamerTag::class.java),
        emptySet(),"gamertags")
    private val listOfPlatformAdapter: JsonAdapter<List<Platform>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Platform::class.java),
        emptySet(),"platforms")
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(),"createdAt")
    /**
     * Boxed Boolean, so isDisabled can decode to null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),"isDisabled")
    /**
     * This adapter and the UserRole adapter below serve only properties assigned after
     * construction, not constructor arguments.
     */
    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(
        User::class.java,
        emptySet(),"createdBy")
    private val nullableUserRoleAdapter: JsonAdapter<UserRole?> = moshi.adapter(
        UserRole::class.java,
        emptySet(),"currentUserRole")


    /**
     * The capacity 33 is the exact length of the result: 20 characters for the prefix with its
     * parenthesis, 11 for "UserProfile" and 1 for ')'.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("UserProfile").append(')')
    }

    /**
     * Reads one JSON object and returns a UserProfile. It throws if id is absent, or if id, a
     * non-null count or a list decodes to null. Unknown keys are skipped, and a repeated key
     * overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): UserProfile {
        // A null local means the key has not been read yet. For nullable properties the mask, not
        // the local, records whether a key appeared.
        var id: Int? = null
        var lastName: String? = null
        var firstName: String? = null
        var gender: String? = null
        var language: Language? = null
        var email: String? = null
        var avatar: Photo? = null
        var cover: Photo? = null
        var birthDate: LocalDate? = null
        var dna: Dna? = null
        var city: String? = null
        var country: Country? = null
        var website: String? = null
        var description: String? = null
        var userCount: Int? = null
        var gameCount: Int? = null
        var groupCount: Int? = null
        var proCount: Int? = null
        // This starts at 0 rather than null so that the primitive int parameter receives a
        // non-null argument when nb_posts is absent. The still-set mask bit then makes the
        // constructor use its own default instead of this 0. The same holds for the other locals
        // initialized to 0.
        var postCount: Int? = 0
        var upCount: Int? = null
        var upPostCount: Int? = null
        var nbUnreadPro: Int? = 0
        var nbUnreadGroup: Int? = 0
        var nbUnreadGame: Int? = 0
        var commonGames: List<Game>? = null
        var gamertags: List<GamerTag>? = null
        var platforms: List<Platform>? = null
        var friendStatus: String? = null
        var createdAt: OffsetDateTime? = null
        var updatedAt: OffsetDateTime? = null
        var isDisabled: Boolean? = null
        var nbUnread: Int? = 0
        var createdBy: User? = null
        // These flags tell an absent key apart from a key with an explicit null, because
        // createdBy, currentUserRole and name are not constructor parameters and have no mask
        // bits.
        var createdBySet = false
        var currentUserRole: UserRole? = null
        var currentUserRoleSet = false
        var name: String? = null
        var nameSet = false

        // Bit i stands for constructor parameter i. All bits start set, meaning "use default", and
        // each branch clears its own bit. Bit 0 belongs to id, which has no default and is never
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for a name not in
            // the list.
            when (reader.selectName(options)) {
                0 -> {
                    // id
                    id = intAdapter.fromJson(reader)
                    // A null id is rejected here. An absent id is rejected only after the object
                    // ends.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    // lastName
                    lastName = nullableStringAdapter.fromJson(reader)
                    // 0xfffffffd has every bit set except bit 1, so the AND clears only lastName's
                    // bit. Each later branch uses the next single zero bit: firstName clears bit 2
                    // with 0xfffffffb, and so on.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // firstName
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // gender
                    gender = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // language
                    language = nullableLanguageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // email
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // avatar
                    avatar = nullablePhotoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // cover
                    cover = nullablePhotoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // birthDate
                    birthDate = nullableLocalDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // dna
                    dna = nullableDnaAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // city
                    city = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // country
                    country = nullableCountryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    // website
                    website = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // description
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    // userCount
                    userCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    // gameCount
                    gameCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    // groupCount
                    groupCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    // proCount
                    proCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    // postCount
                    postCount = intAdapter.fromJson(reader)
                    // nb_posts may be absent, in which case it gets the constructor default, but a
                    // JSON null is an error because postCount is a non-null Int.
                    if (postCount == null) {
                        throw Util.unexpectedNull("postCount", "nb_posts", reader)
                    }
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    // upCount
                    upCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    // upPostCount
                    upPostCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    // nbUnreadPro
                    nbUnreadPro = intAdapter.fromJson(reader)
                    // The three unread counters follow the same rule as nb_posts: they may be
                    // absent but must not be null.
                    if (nbUnreadPro == null) {
                        throw Util.unexpectedNull(
                            "nbUnreadPro",
                            "nb_unread_pro",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    // nbUnreadGroup
                    nbUnreadGroup = intAdapter.fromJson(reader)
                    if (nbUnreadGroup == null) {
                        throw Util.unexpectedNull(
                            "nbUnreadGroup",
                            "nb_unread_group",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    // nbUnreadGame
                    nbUnreadGame = intAdapter.fromJson(reader)
                    if (nbUnreadGame == null) {
                        throw Util.unexpectedNull(
                            "nbUnreadGame",
                            "nb_unread_game",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    // commonGames
                    commonGames = listOfGameAdapter.fromJson(reader)
                    // An empty list is accepted; only a null list is rejected, with the JSON key
                    // name in the message.
                    if (commonGames == null) {
                        throw Util.unexpectedNull(
                            "commonGames",
                            "common_games",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    // gamertags
                    gamertags = listOfGamerTagAdapter.fromJson(reader)
                    if (gamertags == null) {
                        throw Util.unexpectedNull(
                            "gamertags",
                            "gamer_tags",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    // platforms
                    platforms = listOfPlatformAdapter.fromJson(reader)
                    if (platforms == null) {
                        throw Util.unexpectedNull(
                            "platforms",
                            "platforms",
                            reader,
                        )
                    }
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    // friendStatus
                    friendStatus = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    // createdAt
                    createdAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    // updatedAt
                    updatedAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    // isDisabled
                    isDisabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    // nbUnread
                    nbUnread = intAdapter.fromJson(reader)
                    if (nbUnread == null) {
                        throw Util.unexpectedNull("nbUnread", "nb_unread", reader)
                    }
                    // 0x7fffffff clears bit 31, the sign bit, for nbUnread. It already fits in an
                    // Int, so it needs no toInt conversion.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    // createdBy
                    createdBy = nullableUserAdapter.fromJson(reader)
                    // Only the flag is recorded; there is no mask bit because createdBy is
                    // assigned after construction.
                    createdBySet = true
                }
                33 -> {
                    // currentUserRole
                    currentUserRole = nullableUserRoleAdapter.fromJson(reader)
                    currentUserRoleSet = true
                }
                34 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    nameSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including any nested object or array, so
                    // reading resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Must run before the checks below so that the reader stands after the object even when
        // construction then fails.
        reader.endObject()
        // Equality with 1 means that every bit from 1 to 31 was cleared, so all defaulted
        // properties were read. For example, an object lacking only "city" leaves bit 10 set,
        // giving 0x401, and takes the other branch.
        if (mask0 == 0x00000001) {
            // The !! operators cannot fail on this path: each such property was read, since its
            // bit is clear, and its branch threw on null.
            @Suppress("UNCHECKED_CAST")
            return UserProfile(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                lastName = lastName,
                firstName = firstName,
                gender = gender,
                language = language,
                email = email,
                avatar = avatar,
                cover = cover,
                birthDate = birthDate,
                dna = dna,
                city = city,
                country = country,
                website = website,
                description = description,
                userCount = userCount,
                gameCount = gameCount,
                groupCount = groupCount,
                proCount = proCount,
                postCount = postCount!!,
                upCount = upCount,
                upPostCount = upPostCount,
                nbUnreadPro = nbUnreadPro!!,
                nbUnreadGroup = nbUnreadGroup!!,
                nbUnreadGame = nbUnreadGame!!,
                commonGames = commonGames!!,
                gamertags = gamertags!!,
                platforms = platforms!!,
                friendStatus = friendStatus,
                createdAt = createdAt,
                updatedAt = updatedAt,
                isDisabled = isDisabled,
                nbUnread = nbUnread!!,
            ).also {
                // Assigned after construction and only for keys that were read, so an absent key
                // leaves whatever value UserProfile gives the property itself, while an explicit
                // null overwrites it.
                if (createdBySet) {
                    it.createdBy = createdBy
                }
                if (currentUserRoleSet) {
                    it.currentUserRole = currentUserRole
                }
                if (nameSet) {
                    it.name = name
                }
            }
        } else {
            // Some properties were absent: the synthetic constructor fills in their defaults from the mask
            val localConstructor: Constructor<UserProfile> = this.constructorRef
                ?: UserProfile::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Language::class.java,
                    String::class.java,
                    Photo::class.java,
                    Photo::class.java,
                    LocalDate::class.java,
                    Dna::class.java,
                    String::class.java,
                    Country::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    List::class.java,
                    List::class.java,
                    String::class.java,
                    OffsetDateTime::class.java,
                    OffsetDateTime::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // Arguments must follow the same order and types as the parameter list above. The mask
            // goes after the 32 property values, followed by null for the marker parameter. Locals
            // for absent keys are passed as they are and ignored wherever their mask bit is still
            // set.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                lastName,
                firstName,
                gender,
                language,
                email,
                avatar,
                cover,
                birthDate,
                dna,
                city,
                country,
                website,
                description,
                userCount,
                gameCount,
                groupCount,
                proCount,
                postCount,
                upCount,
                upPostCount,
                nbUnreadPro,
                nbUnreadGroup,
                nbUnreadGame,
                commonGames,
                gamertags,
                platforms,
                friendStatus,
                createdAt,
                updatedAt,
                isDisabled,
                nbUnread,
                mask0,
                /* DefaultConstructorMarker */ null,
            ).also {
                // The same post-construction assignments as the primary-constructor path, so both
                // branches give identical results for the same input.
                if (createdBySet) {
                    it.createdBy = createdBy
                }
                if (currentUserRoleSet) {
                    it.currentUserRole = currentUserRole
                }
                if (nameSet) {
                    it.name = name
                }
            }
        }
    }

    /**
     * Writes all 35 keys in the order of options, so its output reads back through fromJson to the
     * same property values.
     */
    override fun toJson(writer: JsonWriter, value_: UserProfile?) {
        // A null UserProfile cannot be written as an object, so it is rejected. Callers that need
        // to write null wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        // id is written as a primitive int and always has a value.
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("last_name")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("first_name")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value_.gender)
        writer.name("language")
        nullableLanguageAdapter.toJson(writer, value_.language)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("photo")
        // avatar goes out under "photo", the same key fromJson maps to avatar.
        nullablePhotoAdapter.toJson(writer, value_.avatar)
        writer.name("cover")
        nullablePhotoAdapter.toJson(writer, value_.cover)
        writer.name("birth_date")
        nullableLocalDateAdapter.toJson(writer, value_.birthDate)
        writer.name("dna")
        nullableDnaAdapter.toJson(writer, value_.dna)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("country")
        nullableCountryAdapter.toJson(writer, value_.country)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value_.website)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("nb_friends")
        // userCount is written under "nb_friends", matching option index 14.
        nullableIntAdapter.toJson(writer, value_.userCount)
        writer.name("nb_games")
        nullableIntAdapter.toJson(writer, value_.gameCount)
        writer.name("nb_groups")
        nullableIntAdapter.toJson(writer, value_.groupCount)
        writer.name("nb_pros")
        nullableIntAdapter.toJson(writer, value_.proCount)
        writer.name("nb_posts")
        intAdapter.toJson(writer, value_.postCount)
        writer.name("nb_upped_posts")
        nullableIntAdapter.toJson(writer, value_.upCount)
        writer.name("nb_total_upped_posts")
        nullableIntAdapter.toJson(writer, value_.upPostCount)
        writer.name("nb_unread_pro")
        intAdapter.toJson(writer, value_.nbUnreadPro)
        writer.name("nb_unread_group")
        intAdapter.toJson(writer, value_.nbUnreadGroup)
        writer.name("nb_unread_game")
        intAdapter.toJson(writer, value_.nbUnreadGame)
        writer.name("common_games")
        listOfGameAdapter.toJson(writer, value_.commonGames)
        writer.name("gamer_tags")
        listOfGamerTagAdapter.toJson(writer, value_.gamertags)
        writer.name("platforms")
        listOfPlatformAdapter.toJson(writer, value_.platforms)
        writer.name("friend_role")
        // friendStatus is written under "friend_role".
        nullableStringAdapter.toJson(writer, value_.friendStatus)
        writer.name("created_at")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.createdAt)
        writer.name("updated_at")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.updatedAt)
        writer.name("is_disabled")
        nullableBooleanAdapter.toJson(writer, value_.isDisabled)
        writer.name("nb_unread")
        intAdapter.toJson(writer, value_.nbUnread)
        // These last three properties are written like the rest even though they are not
        // constructor parameters. Whether their null values appear in the output depends on the
        // writer's serializeNulls setting.
        writer.name("createdBy")
        nullableUserAdapter.toJson(writer, value_.createdBy)
        writer.name("currentUserRole")
        nullableUserRoleAdapter.toJson(writer, value_.currentUserRole)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        // Closes the object opened by beginObject; every key above lies between the two calls.
        writer.endObject()
    }
}
