/*
 * Merges a lazy sequence of completables into one that completes after all of them, through
 * RxJava's assembly hook.
 */
package app.rx

import io.reactivex.Completable
import io.reactivex.plugins.RxJavaPlugins

object CompletableMerger {

    fun merge(completables: Sequence<Completable>) : Completable {
        return RxJavaPlugins.onAssembly(MergeCompletable(completables))
    }

}
