package app.binding

/**
 * What a message row (a comment) offers to the media it shows: the same contract as a post card's,
 * [media.PostMediaHost], which the image container binds.
 */
typealias MediaCallbacks = media.PostMediaHost
