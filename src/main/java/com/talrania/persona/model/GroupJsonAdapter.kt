/*
 * Converts Group objects to and from JSON objects with Moshi, mapping snake_case keys such as
 * nb_users and photo onto the Kotlin properties. fromJson matches each key against a fixed options
 * table by index and decodes its value with the delegate adapter for that property's type. It also
 * records in a bit mask which defaulted properties were seen. After the object ends, the mask
 * picks either Group's plain constructor or the synthetic defaults constructor, which is found by
 * reflection once and cached. toJson writes all fifteen keys in the same order as the table.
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
import org.threeten.bp.OffsetDateTime as k_2

internal class GroupJsonAdapter(moshi: Moshi) : JsonAdapter<Group>() {
    /**
     * The position of each key here is the index that selectName returns, so it must stay in step
     * with the when branches in fromJson and with the mask bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name", "description", "owner", "photo", "cover", "nb_users", "private",
            "website", "created_by", "current_user_role", "created_at", "updated_at",
            "is_disabled", "nb_unread")

    /**
     * Non-null Int delegate, shared by id and nb_unread; both read sites turn a JSON null into an
     * unexpectedNull error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter<String?>(String::class.java, emptySet(), "name")

    private val nullableUserAdapter: JsonAdapter<User?> =
            moshi.adapter<User?>(User::class.java, emptySet(), "owner")

    private val nullablePhotoAdapter: JsonAdapter<Photo?> =
            moshi.adapter<Photo?>(Photo::class.java, emptySet(), "avatar")

    /**
     * The boxed Int type lets nb_users hold null, unlike the primitive adapter above.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "userCount")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "private")

    /**
     * The RoleAsString qualifier in the annotation set makes Moshi pick the adapter registered for
     * that qualifier rather than the plain UserRole one.
     */
    private val nullableUserRoleAtRoleAsStringAdapter: JsonAdapter<UserRole?> =
            moshi.adapter<UserRole?>(UserRole::class.java, setOf(RoleAsString()),
            "currentUserRole")

    private val nullableOffsetDateTimeAdapter: JsonAdapter<k_2?> =
            moshi.adapter<k_2?>(k_2::class.java, emptySet(), "createdAt")

    /**
     * Caches the reflective constructor lookup; volatile so other threads see the stored
     * reference, and a race on first use only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Group>? = null

    /**
     * Capacity 27 is the exact length of "GeneratedJsonAdapter(Group)".
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Group").append(')') }

    /**
     * Every key is optional except id: a missing id throws missingProperty after the loop, and a
     * null id or nb_unread throws unexpectedNull at once.
     */
    override fun fromJson(reader: JsonReader): Group {
        reader.beginObject()
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var owner: User? = null
        var avatar: Photo? = null
        var cover: Photo? = null
        var userCount: Int? = null
        var private: Boolean? = null
        var website: String? = null
        var createdBy: User? = null
        var currentUserRole: UserRole? = null
        var createdAt: k_2? = null
        var updatedAt: k_2? = null
        var isDisabled: Boolean? = null
        // The initial 0 is only a placeholder; when nb_unread is absent, bit 14 stays set and the
        // defaults constructor supplies the value.
        var nbUnread: Int? = 0
        // Starts with all bits set; bit n (1 shl n) stands for the property at options index n and
        // is cleared once that key is read, even when its value is null.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // id has no mask bit because it has no default, so the constructor always needs
                // it.
                0 -> {
                    id = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id", reader)
                }
                // For example, a body of only {"id":1,"name":"a"} leaves mask0 at -1 and
                // 0x2.inv(), which is 0xFFFFFFFD.
                1 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                3 -> {
                    owner = this.nullableUserAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0008.inv()
                }
                4 -> {
                    avatar = this.nullablePhotoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0010.inv()
                }
                5 -> {
                    cover = this.nullablePhotoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0020.inv()
                }
                6 -> {
                    userCount = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0040.inv()
                }
                7 -> {
                    private = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0080.inv()
                }
                8 -> {
                    website = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0100.inv()
                }
                9 -> {
                    createdBy = this.nullableUserAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0200.inv()
                }
                10 -> {
                    currentUserRole = this.nullableUserRoleAtRoleAsStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0400.inv()
                }
                11 -> {
                    createdAt = this.nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0800.inv()
                }
                12 -> {
                    updatedAt = this.nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_1000.inv()
                }
                13 -> {
                    isDisabled = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_2000.inv()
                }
                14 -> {
                    // Reuses the non-null Int adapter, so an explicit null here is an error rather
                    // than a request for the default.
                    nbUnread = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "nbUnread", "nb_unread", reader)
                    mask0 = mask0 and 0x0000_4000.inv()
                }
            }
        }
        reader.endObject()
        // Every optional property was present, so the primary constructor can be used.
        if (mask0 == 0xffff8001.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return Group(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name,
                    description,
                    owner,
                    avatar,
                    cover,
                    userCount,
                    private,
                    website,
                    createdBy,
                    currentUserRole,
                    createdAt,
                    updatedAt,
                    isDisabled,
                    nbUnread!!
            )
        } else {
            // Otherwise go through the synthetic defaults constructor with the mask.
            var localConstructor = this.constructorRef
            // On first use, the constructor is looked up and then stored in constructorRef.
            if (localConstructor == null) {
                // The signature is the fifteen property types followed by a primitive int for the
                // mask and the default-constructor marker class; the last two must match how
                // Kotlin compiles the defaults constructor.
                localConstructor = Group::class.java.getDeclaredConstructor(
                        Int::class.java,
                        String::class.java,
                        String::class.java,
                        User::class.java,
                        Photo::class.java,
                        Photo::class.java,
                        Int::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        User::class.java,
                        UserRole::class.java,
                        k_2::class.java,
                        k_2::class.java,
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // The arguments mirror the lookup: the fifteen values, then mask0 and null for the
            // marker. Slots whose mask bit is still set are ignored and replaced by Group's
            // declared defaults.
            return localConstructor!!.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name,
                    description,
                    owner,
                    avatar,
                    cover,
                    userCount,
                    private,
                    website,
                    createdBy,
                    currentUserRole,
                    createdAt,
                    updatedAt,
                    isDisabled,
                    nbUnread,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null Group is rejected; callers that need to write null must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Group?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each key's name is written before its value, in the same order as the options table.
        writer.name("id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value.description)
        writer.name("owner")
        this.nullableUserAdapter.toJson(writer, value.owner)
        // The avatar property goes out under the key "photo", and userCount goes out as "nb_users"
        // further down, matching the names fromJson accepts.
        writer.name("photo")
        this.nullablePhotoAdapter.toJson(writer, value.avatar)
        writer.name("cover")
        this.nullablePhotoAdapter.toJson(writer, value.cover)
        writer.name("nb_users")
        this.nullableIntAdapter.toJson(writer, value.userCount)
        writer.name("private")
        this.nullableBooleanAdapter.toJson(writer, value.private)
        writer.name("website")
        this.nullableStringAdapter.toJson(writer, value.website)
        writer.name("created_by")
        this.nullableUserAdapter.toJson(writer, value.createdBy)
        writer.name("current_user_role")
        this.nullableUserRoleAtRoleAsStringAdapter.toJson(writer, value.currentUserRole)
        writer.name("created_at")
        this.nullableOffsetDateTimeAdapter.toJson(writer, value.createdAt)
        writer.name("updated_at")
        this.nullableOffsetDateTimeAdapter.toJson(writer, value.updatedAt)
        writer.name("is_disabled")
        this.nullableBooleanAdapter.toJson(writer, value.isDisabled)
        // nb_unread is written through the non-null adapter, matching the fact that fromJson never
        // accepts null for it.
        writer.name("nb_unread")
        this.intAdapter.toJson(writer, value.nbUnread)
        writer.endObject()
    }
}
