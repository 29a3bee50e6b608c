package com.talrania.api.model

/**
 * Design interface that provides indexing capability to the model it is used
 */
interface Indexed<T> {

    /**
     * The identifier of the indexed model.
     */
    val id: T

}
