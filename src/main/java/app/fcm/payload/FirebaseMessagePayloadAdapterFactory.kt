/*
 * Lets Moshi find a payload adapter by the requested class. The general FirebaseMessagePayload
 * type gets the dispatcher, which picks an adapter from the event name, while each concrete
 * payload class gets its own adapter directly. Returning null for any other type lets Moshi go on
 * to its other factories.
 */
package app.fcm.payload

import com.talrania.fcm.model.CommentTagPayload
import com.talrania.fcm.model.FirebaseMessagePayload
import com.talrania.fcm.model.FriendInfoPayload
import com.talrania.fcm.model.FriendRelationPayload
import com.talrania.fcm.model.NewMessagePayload
import com.talrania.fcm.model.PostTagPayload
import com.talrania.fcm.model.ProfileRelationPayload
import com.talrania.fcm.model.ProfileRolePayload
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * Json adapter factory that create adapters according to the type of FirebaseMessagePayload
 *
 */
internal object FirebaseMessagePayloadAdapterFactory : JsonAdapter.Factory {

    /**
     * Only a plain Class can match; a parameterized or other Type fails the cast, becomes null and
     * falls to the null branch. Annotations are not consulted.
     */
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        android.util.Log.d("CommentTagPayload", "create - FirebaseMessagePayloadAdapterFactory - $type")
        // Currently dispatcher is used to determine which payload implementation should be used based on notification event name
        return when ((type as? Class<*>)?.kotlin) {
            FirebaseMessagePayload::class -> FirebaseMessagePayloadDispatcher
            // A concrete class is decoded directly, without checking the event name in the array's
            // first element.
            NewMessagePayload::class -> NewMessagePayloadAdapter
            FriendRelationPayload::class -> FriendRelationPayloadAdapter
            FriendInfoPayload::class -> FriendInfoPayloadAdapter
            PostTagPayload::class -> PostTagPayloadAdapter
            CommentTagPayload::class -> CommentTagPayloadAdapter
            ProfileRelationPayload::class -> ProfileRelationPayloadAdapter
            ProfileRolePayload::class -> ProfileRolePayloadAdapter
            else -> null
        }
    }
}
