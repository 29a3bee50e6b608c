/*
 * Pairs a value with its index; equality compares both fields.
 */
package collections

data class IndexedValue<out T>(public val index: Int, public val value: T)
