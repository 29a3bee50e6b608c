/*
 * Holds an optional value: None has none and throws NoSuchElementException from get, while Some
 * wraps one value, possibly null, and compares by that value.
 */
package core.option

import java.util.NoSuchElementException

sealed class Option<out T> {
    abstract fun get(): T
    abstract fun isEmpty(): Boolean

    val isNotEmpty: Boolean
        get() = !this.isEmpty()

    val isDefined: Boolean
        get() = this.isNotEmpty

    companion object

    object None : Option<Nothing>() {
        override fun get(): Nothing {
            throw NoSuchElementException("None.get")
        }

        override fun isEmpty(): Boolean = true

        override fun equals(other: Any?): Boolean {
            return other is None
        }

        /**
         * Every None is equal, so all share one fixed hash.
         */
        override fun hashCode(): Int = Int.MAX_VALUE
    }

    class Some<T>(private val value: T): Option<T>() {
        override fun get(): T = value

        override fun isEmpty(): Boolean = false

        override fun equals(other: Any?): Boolean {
            return other is Some<*> && value == other.value
        }

        /**
         * Some(null) hashes to 17, and equal values give equal hashes.
         */
        override fun hashCode(): Int = 17 + (value?.hashCode() ?: 0)

        override fun toString(): String = "Some<$value>"
    }
}
