package com.talrania.persona.model

import com.squareup.moshi.JsonClass

/**
 * Tag choice wrapping a [Pro].
 *
 * @property element the tagged pro
 */
@JsonClass(generateAdapter = true)
data class ProTag(
    override val element: Pro
) : TagChoice<Pro>
