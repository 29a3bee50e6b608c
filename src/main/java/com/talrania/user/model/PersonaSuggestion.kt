/*
 * Room row in table "suggestion", unique for each combination of type, id and userId.
 */
package com.talrania.user.model

import androidx.room.Entity

@Entity(tableName = "suggestion", primaryKeys = ["type", "id", "userId"])
data class PersonaSuggestion(
    val type : String,
    val id : Int,
    val userId : Int
)
