/*
 * Pairs an integer id with an optional Persona that JSON carries under the key "element";
 * @Parcelize makes it parcelable.
 */
package com.talrania.content.post.model

import com.talrania.persona.model.Persona
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ProfileMedia(
    override val id: Int = 0,
    @Json(name = "element") override val media: Persona? = null
) : TagMedia<Persona>
