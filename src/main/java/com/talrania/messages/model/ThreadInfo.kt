/*
 * Room row keyed by thread id whose equality and hash cover id, read and archived.
 */
package com.talrania.messages.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Stored read and archived state of a [Thread].
 */
@Entity(tableName = "thread")
data class ThreadInfo(
    @PrimaryKey val threadId: Int,
    val read: Boolean = false,
    val archived: Boolean = false
) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ThreadInfo -> false
        threadId != other.threadId -> false
        read != other.read -> false
        archived != other.archived -> false
        else -> true
    }

    /**
     * Example: thread 2, read and not archived, gives (2 * 31 + 1) * 31 + 0 = 1953.
     */
    override fun hashCode() = (threadId * 31 + (if (read) 1 else 0)) * 31 + (if (archived) 1 else 0)
}
