/*
 * Adapts a Kotlin one-argument function to RxJava's Function interface by calling it from apply.
 */
package app.profile

import io.reactivex.functions.Function

private class FunctionConsumer constructor(private val function: Function1<Any?, Any?>) : Function<Any?, Any?> {
    override fun apply(t: Any): Any? {
        return function(t)
    }
}
