/*
 * Converts SentPost to and from a JSON object with Moshi, handing each field to a child adapter
 * obtained from the Moshi instance at construction. fromJson accepts keys in any order and records
 * in mask0 which defaultable properties (id, content, parent) it saw, while medias and spoil must
 * be present. When all three defaultable keys appear, it calls the SentPost constructor directly.
 * Otherwise it calls the synthetic defaults constructor by reflection, cached in constructorRef,
 * and passes mask0 so absent properties take their declared defaults.
 */
package com.talrania.content.post.model

import com.talrania.persona.model.Persona
import com.talrania.user.model.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SentPostJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SentPost>() {

    /**
     * selectName returns the index in this list, so the when branches in fromJson depend on this
     * exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "content", "medias",
        "spoil", "created_by", "published_by", "profile_destination", "parent")

    private val nullableIntAdapter: JsonAdapter<Int?> =
    	moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
    	moshi.adapter(String::class.java, emptySet(), "content")

    private val listOfMediaOfNullableAnyAdapter: JsonAdapter<List<Media<*>>> =
    	moshi.adapter(Types.newParameterizedType(List::class.java,
    	Types.newParameterizedType(Media::class.java, Types.subtypeOf(Any::class.java))),
    	emptySet(), "medias")

    private val booleanAdapter: JsonAdapter<Boolean> =
    	moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "spoil")

    private val nullableUserAdapter: JsonAdapter<User?> =
    	moshi.adapter(User::class.java, emptySet(), "createdBy")

    private val nullablePersonaAdapter: JsonAdapter<Persona?> =
    	moshi.adapter(Persona::class.java, emptySet(), "publishedBy")

    private val nullablePostAdapter: JsonAdapter<Post?> =
    	moshi.adapter(Post::class.java, emptySet(), "parent")

    /**
     * Holds the synthetic constructor, looked up on the first defaults-path call and reused
     * afterwards; Volatile makes the stored reference visible to other threads, and concurrent
     * first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<SentPost>? = null

    override fun fromJson(reader: JsonReader): SentPost {
        var id: Int? = null
        var content: String? = null
        var medias: List<Media<*>>? = null
        var spoil: Boolean? = null
        var createdBy: User? = null
        var publishedBy: Persona? = null
        var publishedTo: Persona? = null
        var parent: Post? = null
        // All bits start set, and each defaultable property clears its own bit when its key is
        // read, so a bit still set means that argument should take its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                // An explicit JSON null fails here, while an absent key fails later as a missing
                // property.
                2 -> medias = listOfMediaOfNullableAnyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("medias", "medias", reader)
                3 -> spoil = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spoil", "spoil", reader)
                4 -> createdBy = nullableUserAdapter.fromJson(reader)
                5 -> publishedBy = nullablePersonaAdapter.fromJson(reader)
                6 -> publishedTo = nullablePersonaAdapter.fromJson(reader)
                7 -> {
                    parent = nullablePostAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                -1 -> {
                    // For an unknown key, the name and its whole value are skipped so the reader
                    // stays aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF7C is -1 with bits 0, 1 and 7 cleared, meaning id, content and parent were all
        // present. JSON lacking parent leaves bit 7 set, so the comparison fails and the
        // reflective path runs.
        if (mask0 == 0xFFFFFF7C.toInt()) {

            return SentPost(
                id = id,
                content = content,
                medias = medias ?: throw Util.missingProperty("medias", "medias", reader),
                spoil = spoil ?: throw Util.missingProperty("spoil", "spoil", reader),
                createdBy = createdBy,
                publishedBy = publishedBy,
                destination = publishedTo,
                parent = parent
            )
        }

        // The parameter list mirrors the synthetic defaults constructor: the eight properties,
        // then the int mask and a marker.
        val localConstructor: Constructor<SentPost> = this.constructorRef ?: SentPost::class.java.getDeclaredConstructor(
            Int::class.javaObjectType,
            String::class.java,
            List::class.java,
            Boolean::class.javaPrimitiveType,
            User::class.java,
            Persona::class.java,
            Persona::class.java,
            Post::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // mask0 tells the constructor which arguments to replace with defaults, and the trailing
        // null fills the marker slot.
        return localConstructor
            .newInstance(
                id,
                content,
                medias ?: throw Util.missingProperty("medias", "medias", reader),
                spoil ?: throw Util.missingProperty("spoil", "spoil", reader),
                createdBy,
                publishedBy,
                publishedTo,
                parent,
                mask0,
                null // DefaultConstructorMarker
            )
    }

    override fun toJson(writer: JsonWriter, value_: SentPost?) {

        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("id")
        nullableIntAdapter.toJson(writer, value_.id)
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.name("medias")
        listOfMediaOfNullableAnyAdapter.toJson(writer, value_.medias)
        writer.name("spoil")
        booleanAdapter.toJson(writer, value_.spoil)
        writer.name("created_by")
        nullableUserAdapter.toJson(writer, value_.createdBy)
        writer.name("published_by")
        nullablePersonaAdapter.toJson(writer, value_.publishedBy)
        // destination is written under the key that fromJson reads into publishedTo.
        writer.name("profile_destination")
        nullablePersonaAdapter.toJson(writer, value_.destination)
        writer.name("parent")
        nullablePostAdapter.toJson(writer, value_.parent)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("SentPost")
        append(')')
    }
}
