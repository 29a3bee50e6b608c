package com.talrania.fcm.model

import android.os.Parcelable

/**
 * A push message's "message" payload. type is the event name (e.g. "friend_ask", "post_tag").
 */
interface FirebaseMessagePayload : Parcelable {
    val type: String
}
