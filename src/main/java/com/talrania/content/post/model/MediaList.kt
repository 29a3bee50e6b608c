/*
 * Holds a mutable list of media items of any type, empty by default.
 */
package com.talrania.content.post.model

data class MediaList(
        var medias: List<Media<*>> = emptyList()
)
