/*
 * Holds either a success value or a Failure wrapper in one untyped field. The companion helpers
 * inspect that raw field and treat any value that is not a Failure as success.
 */
package app.support

import java.io.Serializable

class Result<out T> private constructor(
    val value: Any?
) : Serializable {

    companion object {
        fun <T> success(value: T): Result<T> =
            Result(value)

        fun isFailure(value: Any?): Boolean {
            return value is Failure
        }

        fun isSuccess(value: Any?): Boolean {
            return value !is Failure
        }

        fun exceptionOrNull(value: Any?): Throwable? = when {
                value is Failure -> value.exception
                else -> null
            }

        /**
         * Failures print through Failure.toString, for example Failure(java.io.IOException);
         * successes print as Success(value), and a null value prints as Success(null).
         */
        fun toStringImpl(value: Any?): String =
            if (isFailure(value)) value.toString() else "Success($value)"


        /**
         * Two Results are equal when their stored values are equal, so two failures match when
         * their exceptions are equal.
         */
        fun equalsImpl(value: Any?, other: Any?): Boolean =
            other is Result<*> && value == other.value


        fun hashCodeImpl(value: Any?): Int = value?.hashCode() ?: 0
    }

    class Failure(
        @JvmField val exception: Throwable
    ) : Serializable {
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    override fun equals(other: Any?): Boolean = Companion.equalsImpl(this.value, other)
    override fun hashCode(): Int = Companion.hashCodeImpl(this.value)
    override fun toString(): String = Companion.toStringImpl(this.value)
}
