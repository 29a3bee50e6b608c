/*
 * Room entity that stores one search query per row, keyed by the query text.
 */
package com.talrania.search.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "searchHistory")
data class SearchElement(
        @PrimaryKey
        val query: String,
        val timestamp: Long = System.currentTimeMillis()
)
