/*
 * Room entity for the table blocked_user, with one row per user_id, a nullable name and a Long
 * block date.
 */
package com.talrania.user.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "blocked_user")
data class BlockedUser(
    @PrimaryKey @ColumnInfo(name = "user_id") val userId: Int,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "block_date") val blockDate: Long
)
