/*
 * Contract: load a Result for a request; loadMore selects refresh versus cached access.
 */
package loader

import io.reactivex.Single

interface Loader<in Request, Result> {

    fun loadData(data: Request, loadMore: Boolean): Single<Result>
}
