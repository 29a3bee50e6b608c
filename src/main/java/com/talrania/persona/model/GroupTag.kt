/*
 * Holds one Group as the element of a TagChoice, serialized with Moshi.
 */
package com.talrania.persona.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupTag(override val element: Group) : TagChoice<Group>
