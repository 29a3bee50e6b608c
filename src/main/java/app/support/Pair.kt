/*
 * Serializable two-value holder with value equality, destructuring through component1 and
 * component2, and a null-safe hash.
 */
package app.support

import java.io.Serializable

class Pair<out A, out B>(
    val firstValue: A,
    val secondValue: B
) : Serializable {

    operator fun component1(): A = firstValue

    operator fun component2(): B = secondValue

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pair<*, *>) return false

        if (firstValue != other.firstValue) return false
        if (secondValue != other.secondValue) return false

        return true
    }

    override fun hashCode(): Int {
        // Null components hash as 0, so Pair(null, null) hashes to 0 and Pair(null, 1) hashes to
        // 1.
        var result = firstValue?.hashCode() ?: 0
        result = 31 * result + (secondValue?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "($firstValue, $secondValue)"
}
