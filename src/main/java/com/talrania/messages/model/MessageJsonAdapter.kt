/*
 * Maps a Message to and from a JSON object with keys id, created_by_id, content, medias and
 * created_at, using one Moshi adapter per value type. fromJson reads keys in any order into locals
 * and clears a mask bit for each defaulted parameter it sees. If all were seen it calls the
 * Message constructor directly. Otherwise it calls a cached reflected constructor that fills the
 * rest from their defaults. toJson writes the five keys back in a fixed order.
 */
package com.talrania.messages.model

import com.talrania.content.post.model.Media
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime
import java.io.File
import java.lang.reflect.Constructor
import java.util.UUID

class MessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message>() {
    /**
     * Key order gives the indices selectName returns, and the branches in fromJson match those
     * indices.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "created_by_id", "content", "medias", "created_at")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "content")
    private val listOfMediaOfNullableAnyAdapter: JsonAdapter<List<Media<*>>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        Types.newParameterizedType(Media::class.java, Types.subtypeOf(Any::class.java))),
        emptySet(), "medias")
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "createdAt")

    /**
     * Looked up once and then reused; volatile so a value stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<Message>? = null

    override fun fromJson(reader: JsonReader): Message {
        var id: Int? = 0
        var senderId: Int? = null
        var content: String? = null
        var medias: List<Media<*>>? = null
        var createdAt: OffsetDateTime? = null
        // Each branch clears the bit at its constructor parameter position (id 0, content 3,
        // medias 4, createdAt 6), so with all four seen the mask is -1 - 1 - 8 - 16 - 64 = -90.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // Explicit JSON null is rejected for id, created_by_id and medias, while
                        // content and created_at accept null and still count as supplied.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    senderId = intAdapter.fromJson(reader)
                    if (senderId == null) {
                        throw Util.unexpectedNull("senderId", "created_by_id", reader)
                    }
                }
                2 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                3 -> {
                    medias = listOfMediaOfNullableAnyAdapter.fromJson(reader)
                    if (medias == null) {
                        throw Util.unexpectedNull("medias", "medias", reader)
                    }
                    mask = mask and 16.inv()
                }
                4 -> {
                    createdAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing defaulted key leaves its bit set: an object without content gives -90 + 8 =
        // -82 and takes the reflective path.
        if (mask == -90) {
            // All parameters with defaults are set, so the constructor is invoked directly.
            val idLocal = id
            val senderIdLocal = senderId ?: throw Util.missingProperty("senderId", "created_by_id", reader)
            return Message(
                id = idLocal!!,
                senderId = senderIdLocal,
                content = content,
                medias = medias!!,
                createdAt = createdAt
            )
        } else {
            // The UUID and File positions have no JSON key, so their bits stay set and null is
            // passed for them, which lets the constructor apply defaults.
            val localConstructor = this.constructorRef ?: Message::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, 
                    UUID::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    List::class.java,
                    File::class.java,
                    OffsetDateTime::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // created_by_id has no default, so its absence throws here just as in the direct
            // branch.
            return localConstructor.newInstance(
                id,
                null,
                senderId ?: throw Util.missingProperty("senderId", "created_by_id", reader),
                content,
                medias,
                null,
                createdAt,
                mask,
                null
            )
        }
    }

    /**
     * Writes all five keys in a fixed order, passing null content or created_at to the nullable
     * adapters.
     */
    override fun toJson(writer: JsonWriter, message: Message?) {
        if (message == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, message.id)
        writer.name("created_by_id")
        intAdapter.toJson(writer, message.senderId)
        writer.name("content")
        nullableStringAdapter.toJson(writer, message.content)
        writer.name("medias")
        listOfMediaOfNullableAnyAdapter.toJson(writer, message.medias)
        writer.name("created_at")
        nullableOffsetDateTimeAdapter.toJson(writer, message.createdAt)
        writer.endObject()
    }

    /**
     * Capacity 29 is the output length: 21 for the prefix, 7 for the name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(29)
        .append("GeneratedJsonAdapter(").append("Message").append(')')
        .toString()
}
