/*
 * Moshi-serialized reference to a parent by id, which defaults to 0.
 */
package com.talrania.content.post.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Parent(
        val id: Int = 0
)
