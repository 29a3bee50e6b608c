/*
 * Wraps a Kotlin function as an RxJava Function; a null result throws NullPointerException.
 */
package app.rx

import io.reactivex.functions.Function

internal class FunctionAdapter (
    private val function: (Any?) -> Any?) : Function<Any, Any> {

    override fun apply(value: Any): Any {
        return function.invoke(value)!!
    }

}
