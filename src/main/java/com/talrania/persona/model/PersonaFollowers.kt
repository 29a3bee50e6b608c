/*
 * Room row storing a follower count per persona id, where a persona with no userCount is stored as
 * 0.
 */
package com.talrania.persona.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "followersCount")
data class PersonaFollowers(
    @PrimaryKey val id: Int,
    val count: Int
) {
    constructor(persona: Persona) : this(persona.id,
            persona.userCount ?: 0)
}
