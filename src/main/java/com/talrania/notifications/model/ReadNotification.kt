/*
 * Room entity for table read_notif with a single Int id column as its primary key, so each id can
 * occur only once.
 */
package com.talrania.notifications.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "read_notif")
data class ReadNotification(@PrimaryKey val id: Int)
