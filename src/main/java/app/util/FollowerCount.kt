package app.util

/**
 * Number of followers of the persona or user [id].
 */
data class FollowerCount(val id: Int, val count: Int)
