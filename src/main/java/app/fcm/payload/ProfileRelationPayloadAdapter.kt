/*
 * Decodes a profile relation payload from a JSON array of event name, a profile object read by
 * SimpleProfileAdapter, then a user object; the profile must come before the user.
 */
package app.fcm.payload

import com.talrania.fcm.model.ProfileRelationPayload
import com.squareup.moshi.JsonReader

/**
 * Json adapter for profile relation payload
 *
 */
internal object ProfileRelationPayloadAdapter : FirebaseMessagePayloadAdapter<ProfileRelationPayload>() {

    override fun fromJson(reader: JsonReader): ProfileRelationPayload? {
        android.util.Log.d("CommentTagPayload", "fromJson - ProfileRelationPayload")
        reader.beginArray()
        val type = reader.nextString()
        val profile = SimpleProfileAdapter.fromJson(reader)
        val user = SimpleUserAdapter.fromJson(reader)
        PayloadJsonUtil.endArray(reader)
        return ProfileRelationPayload(type, profile, user)
    }

}
