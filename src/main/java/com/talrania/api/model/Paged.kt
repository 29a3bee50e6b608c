package com.talrania.api.model

/**
 * Design interface that provides paged api capability to the model it is used
 */
interface Paged {

    /**
     * The latest object reference from the persistence: the latest loaded object reference ID.
     */
    val lastLoaded: Int?

    /**
     * The number of items loaded in one time after [lastLoaded].
     */
    val nbItems: Int

}
