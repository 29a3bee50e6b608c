/*
 * Holds per-user counters as a Room row in the "userInfo" table keyed by id. The row is built from
 * a UserProfile and then adjusted in place when the user upvotes, follows or unfollows.
 */
package com.talrania.user.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro

/**
 * @Description 個人基本資料
 */

@Entity(tableName = "userInfo")
data class UserProfileInfo(
    @PrimaryKey val id: Int,
    var userCount: Int = 0,
    var gameCount: Int = 0,
    var groupCount: Int = 0,
    var proCount: Int = 0,
    var postCount: Int = 0,
    var upCount: Int = 0,
    var upPostCount: Int = 0,
    var nbUnreadPro: Int = 0,
    var nbUnreadGroup: Int = 0,
    var nbUnreadGame: Int = 0
    ){

    /**
     * Nullable counters fall back to 0, while postCount and the three unread counts are copied as
     * they are.
     */
    constructor(userProfile: UserProfile): this(
        id = userProfile.id,
        userCount = userProfile.userCount ?: 0,
        gameCount = userProfile.gameCount ?: 0,
        groupCount = userProfile.groupCount ?: 0,
        proCount = userProfile.proCount ?: 0,
        postCount = userProfile.postCount,
        upCount = userProfile.upCount ?: 0,
        upPostCount = userProfile.upPostCount ?: 0,
        nbUnreadPro = userProfile.nbUnreadPro,
        nbUnreadGroup = userProfile.nbUnreadGroup,
        nbUnreadGame = userProfile.nbUnreadGame
    )

    fun updateForUpvote(checked: Boolean){
        // The prefix operator changes the field, and the assignment writes that same value back,
        // so each call moves both counts by exactly one: upCount 3 becomes 4 when checked.
        upCount = if (checked) ++upCount else --upCount
        upPostCount = if (checked) ++upPostCount else --upPostCount
    }

    fun updateValueFromRelation(relation: Persona, follow: Boolean) {
        val value = if (follow) 1 else -1
        // A Persona of any other type leaves every count unchanged.
        when (relation) {
            is Group -> groupCount += value
            is Pro -> proCount += value
            is Game -> gameCount += value
            is User -> {
                // user count only changes on unfollow
                if (!follow)
                    userCount--
            }
        }
    }
}
