/*
 * Holds a nullable role string, is Parcelable and has a generated JSON adapter, and defines the
 * role names used across the model.
 */
package com.talrania.persona.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class UserRole(
        @Json(name = "role")
        var role: String?
) : Parcelable {

    companion object {
        const val BANNED = "ban"
        const val GAMEMASTER = "gamemaster"
        const val ADMIN = "admin"

        // Persona
        const val OWNER = "owner"
        const val MEMBER = "member"
        const val PENDING = "pending"
        const val BLOCKED = "blocked"
        const val VIP = "vip"
        const val NONE = "none"

        /**
         * Only five roles count here; BANNED, PENDING, BLOCKED and NONE are left out.
         */
        internal val VALID_ROLES = arrayOf(ADMIN, GAMEMASTER, VIP, OWNER, MEMBER)
    }

}
