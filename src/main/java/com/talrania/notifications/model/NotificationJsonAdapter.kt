/*
 * Converts a Notification to and from a JSON object with the keys id, created_at, read,
 * element_type, created_by, subject and payload. Each value is handled by a Moshi adapter that is
 * looked up once, when the class is built. fromJson accepts keys in any order and skips unknown
 * ones. It records in a bitmask which defaultable fields were present, then builds the object
 * either through the plain constructor or through a reflective defaults constructor that is cached
 * across calls. toJson writes all seven names in a fixed order.
 */
package com.talrania.notifications.model

import com.talrania.fcm.model.FirebaseMessagePayload
import com.talrania.user.model.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime
import java.lang.reflect.Constructor

class NotificationJsonAdapter(moshi: Moshi) : JsonAdapter<Notification>() {
    /**
     * The order here sets the index that selectName returns: 0 is "id" and 6 is "payload",
     * matching the when branches below. Any other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "created_at", "read",
            "element_type", "created_by", "subject", "payload")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
            moshi.adapter<OffsetDateTime?>(OffsetDateTime::class.java, emptySet(), "createdAt")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "read")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter<User?>(User::class.java, emptySet(), "source")
    /**
     * The subject adapter is resolved for NotificationSubject of a wildcard type, so Moshi's
     * registration for that parameterized type decides how a subject is read and written.
     */
    private val nullableNotificationSubjectOfNullableAnyAdapter: JsonAdapter<NotificationSubject<*>?> =
            moshi.adapter<NotificationSubject<*>?>(
                    Types.newParameterizedType(NotificationSubject::class.java, Types.subtypeOf(Any::class.java)),
                    emptySet(), "subject")
    private val nullableFirebaseMessagePayloadAdapter: JsonAdapter<FirebaseMessagePayload?> =
            moshi.adapter<FirebaseMessagePayload?>(FirebaseMessagePayload::class.java, emptySet(), "payload")

    /**
     * This is filled lazily on the first fromJson call that needs defaults. Threads that race may
     * each look up the constructor and store it, and a later write simply replaces an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<Notification>? = null

    override fun fromJson(reader: JsonReader): Notification {
        var id: Int? = null
        var createdAt: OffsetDateTime? = null
        // False is only a placeholder. If "read" is absent, bit 2 stays set and the defaults
        // constructor uses the declared default instead of this value.
        var read: Boolean? = false
        var type: String? = null
        var source: User? = null
        var subject: NotificationSubject<*>? = null
        var payload: FirebaseMessagePayload? = null
        // Each read parameter that has a default value clears its bit
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // When a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        // An explicit JSON null for a non-null Int fails here. A missing key is
                        // only detected after endObject.
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    createdAt = nullableOffsetDateTimeAdapter.fromJson(reader)
                    // An explicit null still clears the bit, so null is passed instead of the
                    // property default.
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    read = booleanAdapter.fromJson(reader)
                    if (read == null) {
                        throw Util.unexpectedNull("read", "read",
                                reader)
                    }
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    type = stringAdapter.fromJson(reader)
                    if (type == null) {
                        // The error names both the Kotlin property "type" and its JSON key
                        // "element_type".
                        throw Util.unexpectedNull("type", "element_type", reader)
                    }
                }
                4 -> {
                    source = nullableUserAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    subject = nullableNotificationSubjectOfNullableAnyAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    payload = nullableFirebaseMessagePayloadAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
            }
        }
        reader.endObject()
        // With all five defaultable keys present, mask is -1 with bits 1, 2, 4, 5 and 6 cleared,
        // which is 0xFFFFFF89, so the constructor is called directly. If only payload is absent,
        // bit 6 stays set, giving 0xFFFFFFC9, and the reflective path is taken.
        if (mask == 0xFFFFFF89.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Notification(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    createdAt = createdAt,
                    read = read!!,
                    type = type ?: throw Util.missingProperty("type", "element_type", reader),
                    source = source,
                    subject = subject,
                    payload = payload)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Notification> = this.constructorRef ?:
                    Notification::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, OffsetDateTime::class.java,
                            Boolean::class.javaPrimitiveType, String::class.java, User::class.java,
                            NotificationSubject::class.java, FirebaseMessagePayload::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also{ this.constructorRef = it }
            // The mask tells the defaults constructor which arguments to replace with defaults.
            // The trailing null fills the marker slot. Missing id or type still throws
            // missingProperty.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id",
                            reader),
                    createdAt,
                    read,
                    type
                            ?: throw Util.missingProperty("type", "element_type", reader),
                    source,
                    subject,
                    payload,
                    mask,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, notification: Notification?) {
        // A null value is rejected rather than written as JSON null. Callers must use nullSafe()
        // to allow it.
        if (notification == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null. Whether a null pair actually appears
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, notification.id)
        writer.name("created_at")
        nullableOffsetDateTimeAdapter.toJson(writer, notification.createdAt)
        writer.name("read")
        booleanAdapter.toJson(writer, notification.read)
        writer.name("element_type")
        stringAdapter.toJson(writer, notification.type)
        writer.name("created_by")
        nullableUserAdapter.toJson(writer, notification.source)
        writer.name("subject")
        nullableNotificationSubjectOfNullableAnyAdapter.toJson(writer, notification.subject)
        writer.name("payload")
        nullableFirebaseMessagePayloadAdapter.toJson(writer, notification.payload)
        writer.endObject()
    }

    override fun toString(): String {
        // 34 is the exact length of "GeneratedJsonAdapter(Notification)": 21 + 12 + 1.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("Notification").append(')')
        }
    }
}
