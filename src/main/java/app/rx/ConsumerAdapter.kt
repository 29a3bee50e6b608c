/*
 * Wraps a Kotlin function as an RxJava Consumer and ignores its result.
 */
package app.rx

import io.reactivex.functions.Consumer

internal class ConsumerAdapter (
    private val function: (Any?) -> Any?) : Consumer<Any?> {

    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
