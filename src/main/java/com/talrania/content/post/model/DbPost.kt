/*
 * Stores a post as a Room row in the post table, keyed by the post id. Its counters, flags and
 * content are plain columns, and the media list is wrapped in MediaList and stored through
 * MediaConverter. The secondary constructor copies a Post, renaming nbUps and oneup to nbOneUps
 * and oneUp.
 */
package com.talrania.content.post.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

@Entity(tableName = "post")
@TypeConverters(MediaConverter::class)
data class DbPost(@PrimaryKey val id: Int,
                  var content: String? = null,
                  var spoil: Boolean = false,
                  var nbOneUps: Int = 0,
                  var oneUp: Boolean = false,
                  var nbComments: Int = 0,
                  var nbReposts: Int = 0,
                  var nbAnswersOk: Int = 0,
                  val mediaList: MediaList = MediaList(),
                  val deleted: Boolean = false) {

    // Backed by the wrapped media list
    var medias: List<Media<*>>
        get() = mediaList.medias
        set(value) {
            // mediaList is a val, but its inner list is replaced here, so setting medias changes
            // the entity's stored media in place.
            mediaList.medias = value
        }

    /**
     * Marked ignored so Room builds rows only through the primary constructor.
     */
    @Ignore
    constructor(post: Post) : this(
            post.id,
            post.content,
            post.spoil,
            post.nbUps,
            post.oneup,
            post.nbComments,
            post.nbReposts,
            post.nbAnswersOk,
            MediaList(post.medias),
            post.deleted
    )
}
