/*
 * Pairs a primitive Int with a value of any type.
 */
package app.util

data class IntObjectPair<T>(val first: Int, val second: T)
