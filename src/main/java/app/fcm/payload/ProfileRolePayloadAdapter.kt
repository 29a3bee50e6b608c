/*
 * Reads a push payload that is a JSON array: a type string, a nested profile array or null, then a
 * role string.
 */
package app.fcm.payload

import com.talrania.fcm.model.ProfileRolePayload
import com.squareup.moshi.JsonReader

/**
 * Json adapter for profile role payload: [type, profile, role]
 *
 */
internal object ProfileRolePayloadAdapter : FirebaseMessagePayloadAdapter<ProfileRolePayload>() {

    override fun fromJson(reader: JsonReader): ProfileRolePayload? {
        reader.beginArray()
        val type = reader.nextString()
        // The profile may be null, and SimpleProfileAdapter consumes its whole nested array.
        val profile = SimpleProfileAdapter.fromJson(reader)
        val role = reader.nextString()
        PayloadJsonUtil.endArray(reader)
        return ProfileRolePayload(type, profile, role)
    }

}
