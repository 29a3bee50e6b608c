/*
 * Maps a Comment to and from JSON with Moshi, following the Kotlin code-generation adapter layout.
 * fromJson reads each known key into a local variable and records in a bit mask which defaulted
 * properties appeared. It then builds the Comment either with its normal constructor or, through a
 * cached reflective lookup, with the synthetic defaults constructor. Nested values are handled by
 * child adapters taken from the same Moshi instance. toJson writes the same fields back under the
 * same JSON names.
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
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentJsonAdapter(moshi: Moshi) : JsonAdapter<Comment>() {

    /**
     * Holds the reflectively found defaults constructor once it has been looked up; being volatile
     * makes the stored value visible across threads, and two threads that race both just store the
     * same lookup result.
     */
    @Volatile
    private var constructorRef: Constructor<Comment>? = null

    /**
     * Option index n must match branch n in fromJson and bit n of the mask, so reordering these
     * names silently reassigns properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "medias", "parent_id", "content", "created_at", "updated_at", "created_by", "published_by", "nb_total_answers", "total_ups", "upvoted", "post", "parent", "status", "spoil")

    /**
     * Shared by id, parent_id, nb_total_answers and total_ups; a JSON null for any of them comes
     * back as null and is turned into an unexpectedNull exception.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val listOfMediaOfNullableAnyAdapter: JsonAdapter<List<Media<*>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Media::class.java, Types.subtypeOf(Any::class.java))), emptySet(), "medias")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "content")

    private val nullableOffsetDateTimeAdapter: JsonAdapter<ExpandInfo?> = moshi.adapter(ExpandInfo::class.java, emptySet(), "createdAt")

    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(), "createdBy")

    private val nullablePersonaAdapter: JsonAdapter<Persona?> = moshi.adapter(Persona::class.java, emptySet(), "publishedBy")

    /**
     * Shared by upvoted and spoil, which are both non-null, so a JSON null for either fails the
     * read.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "oneup")

    private val nullablePostAdapter: JsonAdapter<Post?> = moshi.adapter(Post::class.java, emptySet(), "post")

    /**
     * A parent is another Comment, so nested parents are read and written by a Comment adapter
     * from the same Moshi, recursing as deep as the JSON goes.
     */
    private val nullableCommentAdapter: JsonAdapter<Comment?> = moshi.adapter(Comment::class.java, emptySet(), "parent")

    /**
     * Starts every local at a placeholder; the placeholders for defaulted properties only matter
     * when their mask bit is cleared, otherwise the defaults constructor replaces them.
     */
    override fun fromJson(reader: JsonReader): Comment {
        var id: Int? = null
        var medias: List<Media<*>>? = null
        var parentId: Int? = 0
        var content: String? = null
        var createdAt: ExpandInfo? = null
        var updatedAt: ExpandInfo? = null
        var createdBy: User? = null
        var publishedBy: Persona? = null
        var nbAnswers: Int? = 0
        var nbUps: Int? = 0
        var oneup: Boolean? = false
        var post: Post? = null
        var parent: Comment? = null
        var status: String? = null
        var spoil: Boolean? = false
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Any name outside the options gives -1 and falls through to the skip branch.
            when (reader.selectName(options)) {
                // id has no mask step: it has no default, so it is required and a missing id fails
                // later with missingProperty.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    medias = listOfMediaOfNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("medias", "medias", reader)
                    // medias is index 1, so (1 shl 1).inv() is all ones except bit 1 and the AND
                    // clears only that bit.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    parentId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parentId", "parent_id", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    // Nullable values still clear their bit, so an explicit JSON null overrides
                    // the default instead of falling back to it.
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    createdAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    updatedAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    createdBy = nullableUserAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    publishedBy = nullablePersonaAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    nbAnswers = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nbAnswers", "nb_total_answers", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    nbUps = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nbUps", "total_ups", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    oneup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("oneup", "upvoted", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    post = nullablePostAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    parent = nullableCommentAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    spoil = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spoil", "spoil", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                -1 -> {
                    // Both the name and its whole value must be consumed, or the next
                    // hasNext/selectName would read the unknown value as a name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from -1 and clearing bits 1 to 14 leaves bit 0 and bits 15 to 31 set, which is
        // 0xffff8001; equality holds only when all fourteen defaulted keys were present.
        if (mask0 == 0xffff8001.toInt()) {
            // Every property with a default was read, so the constructor can be called directly
            return Comment(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    medias as List<Media<*>>,
                    parentId as Int,
                    content,
                    createdAt,
                    updatedAt,
                    createdBy,
                    publishedBy,
                    nbAnswers as Int,
                    nbUps as Int,
                    oneup as Boolean,
                    post,
                    parent,
                    status,
                    spoil as Boolean
            )
        }
        // Some defaults are needed: go through the synthetic defaults constructor with the mask
        val localConstructor: Constructor<Comment> = this.constructorRef ?: Comment::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                List::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                ExpandInfo::class.java,
                ExpandInfo::class.java,
                User::class.java,
                Persona::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Post::class.java,
                Comment::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Arguments follow the parameter list looked up above: the fifteen JSON values, then false
        // and 0 for two further parameters never set from JSON, then the mask and a null marker.
        // For example, JSON holding only id and content leaves mask0 = 0xfffffff7, so every
        // property except id and content, plus the two extra parameters, takes its declared
        // default.
        return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                medias,
                parentId,
                content,
                createdAt,
                updatedAt,
                createdBy,
                publishedBy,
                nbAnswers,
                nbUps,
                oneup,
                post,
                parent,
                status,
                spoil,
                false,
                0,
                mask0,
                null
        )
    }

    /**
     * Writes the fields in option order under the same names fromJson reads, so a property keeps
     * the same key in both directions; the two extra constructor parameters are not written.
     */
    override fun toJson(writer: JsonWriter, comment: Comment?) {
        // A null top-level value is rejected here; callers that need to write null must use the
        // nullSafe wrapper.
        if (comment == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, comment.id)
        writer.name("medias")
        listOfMediaOfNullableAnyAdapter.toJson(writer, comment.medias)
        writer.name("parent_id")
        intAdapter.toJson(writer, comment.parentId)
        writer.name("content")
        nullableStringAdapter.toJson(writer, comment.content)
        writer.name("created_at")
        nullableOffsetDateTimeAdapter.toJson(writer, comment.createdAt)
        writer.name("updated_at")
        nullableOffsetDateTimeAdapter.toJson(writer, comment.updatedAt)
        writer.name("created_by")
        nullableUserAdapter.toJson(writer, comment.createdBy)
        writer.name("published_by")
        nullablePersonaAdapter.toJson(writer, comment.publishedBy)
        writer.name("nb_total_answers")
        intAdapter.toJson(writer, comment.nbAnswers)
        writer.name("total_ups")
        intAdapter.toJson(writer, comment.nbUps)
        writer.name("upvoted")
        booleanAdapter.toJson(writer, comment.oneup)
        writer.name("post")
        nullablePostAdapter.toJson(writer, comment.post)
        writer.name("parent")
        nullableCommentAdapter.toJson(writer, comment.parent)
        writer.name("status")
        nullableStringAdapter.toJson(writer, comment.status)
        writer.name("spoil")
        booleanAdapter.toJson(writer, comment.spoil)
        writer.endObject()
    }

    /**
     * Fixed label, independent of the Comment contents.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Comment)"
    }
}
