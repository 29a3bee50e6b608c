package com.talrania.rate

import com.squareup.moshi.JsonClass

/**
 * The user's answers to the rate-app prompt, stored as JSON.
 */
@JsonClass(generateAdapter = true)
data class RateAppModel(
    val neverDisplayPopUpAgain: Boolean,
    val displayPopUpLater: Boolean,
    val lastSumFriendsGroups: Int
)
