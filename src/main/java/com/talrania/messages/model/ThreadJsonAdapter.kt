/*
 * Maps a Thread to and from a JSON object with keys id, members, last_message and new_messages, in
 * the same way as the Message adapter. fromJson collects values in locals and clears a mask bit
 * for each defaulted parameter it sees. id has no default and must always be present. With every
 * defaulted key present it calls the Thread constructor directly; otherwise it calls a cached
 * reflected constructor that applies defaults for the missing ones.
 */
package com.talrania.messages.model

import com.talrania.user.model.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ThreadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Thread>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "members",
        "last_message", "new_messages")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val listOfUserAdapter: JsonAdapter<List<User>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, User::class.java),
        emptySet(), "members")
    private val nullableMessageAdapter: JsonAdapter<Message?> = moshi.adapter(Message::class.java,
        emptySet(), "lastMessage")
    /**
     * Uses the object type, not the primitive, because newMessages is a nullable Boolean and the
     * reflected constructor takes the boxed type.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "newMessages")

    @Volatile
    private var constructorRef: Constructor<Thread>? = null

    override fun fromJson(reader: JsonReader): Thread {
        var id: Int? = null
        var members: List<User>? = null
        var lastMessage: Message? = null
        var newMessages: Boolean? = null
        // Bits 1, 2 and 3 track members, lastMessage and newMessages, so all three seen gives -1 -
        // 2 - 4 - 8 = -15.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    members = listOfUserAdapter.fromJson(reader)
                    if (members == null) {
                        // members may be absent but not null; only lastMessage and newMessages
                        // accept JSON null.
                        throw Util.unexpectedNull("members", "members", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    lastMessage = nullableMessageAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    newMessages = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If members is missing the mask is -15 + 2 = -13, and the reflected constructor
        // substitutes the empty-list default.
        if (mask == -15) {
            // All parameters with defaults are set, so the constructor is invoked directly.
            val idLocal = id ?: throw Util.missingProperty("id", "id", reader)
            // The cast of members holds because its bit is cleared only after the null check.
            return Thread(
                id = idLocal,
                members = members as List<User>,
                lastMessage = lastMessage,
                newMessages = newMessages
            )
        } else {
            // Takes the four values, then the mask and a marker, for which null is passed.
            val localConstructor = this.constructorRef ?: Thread::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Message::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // A missing id throws while the arguments are built, before newInstance runs.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                members,
                lastMessage,
                newMessages,
                mask,
                null
            )
        }
    }

    /**
     * Writes all four keys in a fixed order; members is always an array since the property is
     * non-null.
     */
    override fun toJson(writer: JsonWriter, thread: Thread?) {
        if (thread == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, thread.id)
        writer.name("members")
        listOfUserAdapter.toJson(writer, thread.members)
        writer.name("last_message")
        nullableMessageAdapter.toJson(writer, thread.lastMessage)
        writer.name("new_messages")
        nullableBooleanAdapter.toJson(writer, thread.newMessages)
        writer.endObject()
    }

    /**
     * Capacity 28 is the output length: 21 for the prefix, 6 for the name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = StringBuilder(28)
        .append("GeneratedJsonAdapter(").append("Thread").append(')')
        .toString()
}
