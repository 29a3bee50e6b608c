/*
 * Converts Post to and from a JSON object with nineteen keys, mapping snake_case keys such as
 * `total_reposts` and `upvoted` onto properties such as nbReposts and oneup. The constructor
 * builds one child adapter per value type, and shared ones such as intAdapter serve several keys.
 * toJson writes every key in a fixed order. fromJson fills local variables and clears one mask bit
 * per optional key it sees. It then calls Post's constructor directly, or, when an optional key
 * was absent, a defaults constructor found by reflection and cached in constructorRef.
 */
package com.talrania.content.post.model

import com.talrania.persona.model.Persona
import com.talrania.user.model.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.threeten.bp.OffsetDateTime as ExpandInfo
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonAdapterUtil

/**
 * Moshi adapter for [Post]. Only `id` is required; every other property falls back to its default value.
 */
class PostJsonAdapter(moshi: Moshi) : JsonAdapter<Post>() {

    /**
     * Lazily cached defaults constructor; concurrent first reads may each look it up, but they
     * store equal values, so only the lookup is repeated.
     */
    @Volatile
    private var constructorRef: Constructor<Post>? = null
    /**
     * selectName returns a key's position here, and fromJson's branches 0 to 18 and their mask
     * bits (bit n for branch n) depend on this exact order, so inserting a key shifts every later
     * index and bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "content", "medias", "total_reposts", "total_comments", "total_answers_ok",
        "total_ups", "total_videos", "total_photos", "created_at", "updated_at", "created_by",
        "published_by", "profile_destination", "status", "spoil", "upvoted", "parent", "deleted"
    )
    /**
     * Shared by id and all six count properties; it yields a nullable Int, so each caller turns a
     * JSON null into an unexpectedNull error.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "content")
    /**
     * Built with Types so the element type Media with any type argument survives erasure; a JSON
     * null for the whole list is rejected in fromJson.
     */
    private val listOfMediaOfNullableAnyAdapter: JsonAdapter<List<Media<*>>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Types.newParameterizedType(Media::class.java, Types.subtypeOf(Any::class.java))
            ),
            emptySet(),
            "medias"
        )
    private val nullableOffsetDateTimeAdapter: JsonAdapter<ExpandInfo?> =
        moshi.adapter(ExpandInfo::class.java, emptySet(), "createdAt")
    private val nullableUserAdapter: JsonAdapter<User?> =
        moshi.adapter(User::class.java, emptySet(), "createdBy")
    private val nullablePersonaAdapter: JsonAdapter<Persona?> =
        moshi.adapter(Persona::class.java, emptySet(), "publishedBy")
    /**
     * Serves spoil, upvoted and deleted; like intAdapter it returns a nullable value that fromJson
     * turns into an error on JSON null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "spoil")
    private val nullablePostAdapter: JsonAdapter<Post?> =
        moshi.adapter(Post::class.java, emptySet(), "parent")

    /**
     * Every property goes to its adapter in the same order as options, with nulls passed to the
     * nullable adapters; a null Post throws, so callers needing null support must wrap this
     * adapter in nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Post?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("medias")
        listOfMediaOfNullableAnyAdapter.toJson(writer, value.medias)
        writer.name("total_reposts")
        intAdapter.toJson(writer, value.nbReposts)
        writer.name("total_comments")
        intAdapter.toJson(writer, value.nbComments)
        writer.name("total_answers_ok")
        intAdapter.toJson(writer, value.nbAnswersOk)
        writer.name("total_ups")
        intAdapter.toJson(writer, value.nbUps)
        writer.name("total_videos")
        intAdapter.toJson(writer, value.nbVideos)
        writer.name("total_photos")
        intAdapter.toJson(writer, value.nbPhotos)
        writer.name("created_at")
        nullableOffsetDateTimeAdapter.toJson(writer, value.createdAt)
        writer.name("updated_at")
        nullableOffsetDateTimeAdapter.toJson(writer, value.updatedAt)
        writer.name("created_by")
        nullableUserAdapter.toJson(writer, value.createdBy)
        writer.name("published_by")
        nullablePersonaAdapter.toJson(writer, value.publishedBy)
        writer.name("profile_destination")
        nullablePersonaAdapter.toJson(writer, value.destination)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)
        writer.name("spoil")
        booleanAdapter.toJson(writer, value.spoil)
        writer.name("upvoted")
        booleanAdapter.toJson(writer, value.oneup)
        writer.name("parent")
        nullablePostAdapter.toJson(writer, value.parent)
        writer.name("deleted")
        booleanAdapter.toJson(writer, value.deleted)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Post {
        // id has no default, so it starts null and never gets a mask bit. The other starting
        // values matter only if their key was read. Unread properties keep their mask bit set and
        // are replaced by defaults.
        var id: Int? = null
        var content: String? = null
        var medias: List<Media<*>>? = null
        var nbReposts = 0
        var nbComments = 0
        var nbAnswersOk = 0
        var nbUps = 0
        var nbVideos = 0
        var nbPhotos = 0
        var createdAt: ExpandInfo? = null
        var updatedAt: ExpandInfo? = null
        var createdBy: User? = null
        var publishedBy: Persona? = null
        var destination: Persona? = null
        var status: String? = null
        var spoil = false
        var oneup = false
        var parent: Post? = null
        var deleted = false
        // Each cleared bit marks an optional property read from the JSON; the others keep their default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options without consuming it, which is why
            // that branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                // This branch clears no bit; a missing id is caught after the loop by
                // missingProperty instead of being defaulted.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("id", "id", reader)
                1 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    // medias is a non-null List, so a JSON null fails here rather than falling
                    // back to the default; it also means medias is non-null whenever bit 0x4 is
                    // cleared.
                    medias = listOfMediaOfNullableAnyAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("medias", "medias", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    nbReposts = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nbReposts", "total_reposts", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    nbComments = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nbComments", "total_comments", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    nbAnswersOk = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nbAnswersOk", "total_answers_ok", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    nbUps = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nbUps", "total_ups", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    nbVideos = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nbVideos", "total_videos", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    nbPhotos = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("nbPhotos", "total_photos", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    // Nullable properties accept JSON null and still clear their bit, so an
                    // explicit null overrides the default instead of falling back to it.
                    createdAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    updatedAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    createdBy = nullableUserAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    publishedBy = nullablePersonaAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    destination = nullablePersonaAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    spoil = booleanAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("spoil", "spoil", reader)
                    mask = mask and 0x8000.inv()
                }
                16 -> {
                    oneup = booleanAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("oneup", "upvoted", reader)
                    mask = mask and 0x10000.inv()
                }
                17 -> {
                    // parent is a whole nested Post object, read through nullablePostAdapter.
                    parent = nullablePostAdapter.fromJson(reader)
                    mask = mask and 0x20000.inv()
                }
                18 -> {
                    deleted = booleanAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("deleted", "deleted", reader)
                    mask = mask and 0x40000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -524287 is -1 with bits 1 through 18 (0x7FFFE) cleared, so it means every optional key
        // was read; bit 0 stays set because id never clears it. For example, reading only id and
        // medias leaves mask -5, which fails this check. Inside this branch, medias!! cannot fail,
        // since bit 0x4 is cleared only after a non-null list was stored.
        if (mask == -524287) {
            return Post(
                id = id ?: throw JsonAdapterUtil.missingProperty("id", "id", reader),
                content = content,
                medias = medias!!,
                nbReposts = nbReposts,
                nbComments = nbComments,
                nbAnswersOk = nbAnswersOk,
                nbUps = nbUps,
                nbVideos = nbVideos,
                nbPhotos = nbPhotos,
                createdAt = createdAt,
                updatedAt = updatedAt,
                createdBy = createdBy,
                publishedBy = publishedBy,
                destination = destination,
                status = status,
                spoil = spoil,
                oneup = oneup,
                parent = parent,
                deleted = deleted
            )
        }
        // Some properties are missing: use the synthetic constructor that fills in their defaults.
        val localConstructor = constructorRef ?: Post::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            ExpandInfo::class.java,
            ExpandInfo::class.java,
            User::class.java,
            Persona::class.java,
            Persona::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Post::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Bits set in mask mark the arguments the defaults constructor replaces with Post's
        // defaults, so the placeholders passed for unread keys, including a null medias, are
        // ignored. One Int mask suffices because the 19 properties fit in 32 bits. The lookup's
        // parameter types above must match that constructor exactly, ending with the mask and the
        // marker, or getDeclaredConstructor throws NoSuchMethodException. id is checked here
        // because it has no default.
        return localConstructor.newInstance(
            id ?: throw JsonAdapterUtil.missingProperty("id", "id", reader),
            content,
            medias,
            nbReposts,
            nbComments,
            nbAnswersOk,
            nbUps,
            nbVideos,
            nbPhotos,
            createdAt,
            updatedAt,
            createdBy,
            publishedBy,
            destination,
            status,
            spoil,
            oneup,
            parent,
            deleted,
            mask,
            null
        )
    }

    /**
     * Capacity 26 matches the length of "GeneratedJsonAdapter(Post)".
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Post").append(')')
    }
}
