/*
 * Holds the optional "errors" object of a JSON response, null when the key is missing.
 */
package com.talrania.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserLoginErrorBanedModel(
        @Json(name = "errors")
        val errors:UserLoginErrorMessages? = null
)
