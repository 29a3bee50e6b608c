/*
 * Room table "channel" that stores only a video's integer id, used as its primary key.
 */
package com.talrania.content.post.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
        tableName = "channel"
)
data class ChannelVideo (
        @PrimaryKey
        val id: Int)
