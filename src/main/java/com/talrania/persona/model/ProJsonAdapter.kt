/*
 * Converts Pro objects to and from JSON objects with Moshi, mapping keys such as photo and
 * nb_users onto the properties avatar and userCount. Field adapters are looked up once from the
 * Moshi instance when the adapter is built, then reused by every call. Reading stores each value
 * in a local and records in a bit mask which optional keys appeared. If every optional key
 * appeared it calls the plain constructor; otherwise it calls a cached reflective constructor that
 * fills in defaults. Writing emits every property in one fixed key order.
 */
package com.talrania.persona.model

import com.talrania.user.model.User
import com.talrania.util.image.model.Photo
import com.talrania.util.json.RoleAsString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.threeten.bp.OffsetDateTime

/**
 * Generated Moshi adapter for [Pro].
 *
 * @constructor Creates the adapter, resolving the field adapters from [moshi]
 */
internal class ProJsonAdapter(moshi: Moshi) : JsonAdapter<Pro>() {
    /**
     * Key order fixes the indexes that selectName returns in fromJson, so index 0 is id and index
     * 16 is nb_unread. Reordering or adding a key means the when branches and the mask bits must
     * move with it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "name",
            "description",
            "photo",
            "cover",
            "nb_users",
            "certified",
            "activity",
            "website",
            "created_by",
            "current_user_role",
            "created_at",
            "updated_at",
            "owner",
            "element",
            "is_disabled",
            "nb_unread"
        )
    /**
     * Shared by the required id and nb_unread, and both branches turn a null result into an error.
     * The last argument of each lookup only names the property in Moshi's error messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    private val nullablePhotoAdapter: JsonAdapter<Photo?> = moshi.adapter(Photo::class.java, emptySet(), "avatar")
    /**
     * Uses the boxed Integer class, so a JSON null reaches userCount as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "userCount")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "certified")
    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(), "createdBy")
    /**
     * The RoleAsString qualifier makes Moshi pick the adapter registered for that annotation
     * rather than a plain UserRole adapter.
     */
    private val nullableUserRoleAtRoleAsStringAdapter: JsonAdapter<UserRole?> = moshi.adapter(
        UserRole::class.java,
        setOf(RoleAsString()), "currentUserRole"
    )
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> = moshi.adapter(OffsetDateTime::class.java, emptySet(), "createdAt")
    private val nullableElementAdapter: JsonAdapter<Element?> = moshi.adapter(Element::class.java, emptySet(), "element")

    @Volatile
    private var constructorRef: Constructor<Pro>? = null

    /**
     * Reads a [Pro] from JSON.
     */
    override fun fromJson(reader: JsonReader): Pro {
        // Each cleared bit marks a constructor parameter read from JSON; the others take their defaults
        var mask0 = -1
        // Locals stay null until their key is read. id has no mask bit because it is required and
        // is checked when the object is built.
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var avatar: Photo? = null
        var cover: Photo? = null
        var userCount: Int? = null
        var certified: Boolean? = null
        var activity: String? = null
        var website: String? = null
        var createdBy: User? = null
        var currentUserRole: UserRole? = null
        var createdAt: OffsetDateTime? = null
        var updatedAt: OffsetDateTime? = null
        var owner: User? = null
        var element: Element? = null
        var isDisabled: Boolean? = null
        // Starts at 0 so the later !! cannot fail when nb_unread is absent. In that case bit
        // 0x10000 stays set and the constructor default replaces this 0 anyway.
        var nbUnread: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unlisted keys are consumed, name and then value, so extra fields are ignored
                    // instead of failing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null id fails here, while an absent id is caught after the loop.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    // Clearing bit n (1 shl n) for key index n marks the property as supplied even
                    // when its JSON value is null, so an explicit null overrides the constructor
                    // default.
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    avatar = nullablePhotoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    cover = nullablePhotoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    userCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    certified = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    activity = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    website = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    createdBy = nullableUserAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    currentUserRole = nullableUserRoleAtRoleAsStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    createdAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    updatedAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    owner = nullableUserAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00002000.inv()
                }
                14 -> {
                    element = nullableElementAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    isDisabled = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    // Unlike the other optional keys, nb_unread may be absent but not null.
                    nbUnread = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nbUnread", "nb_unread", reader
                    )
                    mask0 = mask0 and 0x00010000.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffe0001 has bits 1 through 16 all cleared, meaning every optional key appeared. For
        // example, if website is absent, bit 8 stays set, mask0 is 0xfffe0101, and the code falls
        // through to the reflective path.
        if (mask0 == 0xfffe0001.toInt()) {
            return Pro(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                description = description,
                avatar = avatar,
                cover = cover,
                userCount = userCount,
                certified = certified,
                activity = activity,
                website = website,
                createdBy = createdBy,
                currentUserRole = currentUserRole,
                createdAt = createdAt,
                updatedAt = updatedAt,
                owner = owner,
                element = element,
                isDisabled = isDisabled,
                nbUnread = nbUnread!!

            )
        }

        // The synthetic constructor takes all 17 properties, then the mask as an int, then a
        // marker parameter. The type list must match Pro's primary constructor exactly, including
        // the primitive ints for id and nbUnread.
        @Suppress("UNCHECKED_CAST")
        val localConstructor = constructorRef ?: Pro::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Photo::class.java,
            Photo::class.java,
            Int::class.javaObjectType,
            Boolean::class.javaObjectType,
            String::class.java,
            String::class.java,
            User::class.java,
            UserRole::class.java,
            OffsetDateTime::class.java,
            OffsetDateTime::class.java,
            User::class.java,
            Element::class.java,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Each set bit in mask0 tells Pro to use the default for that parameter, so the null or 0
        // placeholders passed in those slots are not used.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name,
            description,
            avatar,
            cover,
            userCount,
            certified,
            activity,
            website,
            createdBy,
            currentUserRole,
            createdAt,
            updatedAt,
            owner,
            element,
            isDisabled,
            nbUnread!!,
            mask0,
            null
        )
    }

    /**
     * Writes [value] as JSON.
     */
    override fun toJson(writer: JsonWriter, value: Pro?) {
        // Callers that may hold a null Pro must wrap this adapter with nullSafe(), which writes a
        // JSON null itself.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written under their JSON names, so avatar goes out as photo and userCount as
        // nb_users. Null properties are written as null values, which JsonWriter drops unless
        // serializeNulls is on.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("photo")
        nullablePhotoAdapter.toJson(writer, value.avatar)
        writer.name("cover")
        nullablePhotoAdapter.toJson(writer, value.cover)
        writer.name("nb_users")
        nullableIntAdapter.toJson(writer, value.userCount)
        writer.name("certified")
        nullableBooleanAdapter.toJson(writer, value.certified)
        writer.name("activity")
        nullableStringAdapter.toJson(writer, value.activity)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value.website)
        writer.name("created_by")
        nullableUserAdapter.toJson(writer, value.createdBy)
        writer.name("current_user_role")
        nullableUserRoleAtRoleAsStringAdapter.toJson(writer, value.currentUserRole)
        writer.name("created_at")
        nullableOffsetDateTimeAdapter.toJson(writer, value.createdAt)
        writer.name("updated_at")
        nullableOffsetDateTimeAdapter.toJson(writer, value.updatedAt)
        writer.name("owner")
        nullableUserAdapter.toJson(writer, value.owner)
        writer.name("element")
        nullableElementAdapter.toJson(writer, value.element)
        writer.name("is_disabled")
        nullableBooleanAdapter.toJson(writer, value.isDisabled)
        writer.name("nb_unread")
        intAdapter.toJson(writer, value.nbUnread)
        writer.endObject()
    }

    /**
     * 25 is the exact length: 21 characters of GeneratedJsonAdapter( plus 3 for Pro plus 1 for the
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(25).append("GeneratedJsonAdapter(").append("Pro").append(')').toString()
}
