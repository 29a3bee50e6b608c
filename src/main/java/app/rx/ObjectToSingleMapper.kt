/*
 * Maps a value to a Single that emits that value once the held completable completes.
 */
package app.rx

import io.reactivex.Completable
import io.reactivex.SingleSource

internal class ObjectToSingleMapper(private val source: Completable) : (Any?) -> SingleSource<Any?> {

    override fun invoke(value: Any?): SingleSource<Any?> {
        return source.toSingleDefault(value)
    }

}
