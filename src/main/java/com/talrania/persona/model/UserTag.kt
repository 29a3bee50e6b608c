/*
 * A TagChoice whose element is a User, given a generated JSON adapter.
 */
package com.talrania.persona.model

import com.talrania.user.model.User
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserTag(override val element: User) : TagChoice<User>
