package com.talrania.api.model;

/**
 * Design interface that provides indexing capability to the model it is used
 */
public interface Indexed<T> {

    /**
     * Abstract method that returns with the identifier of the indexed model.
     *
     * @return Returns with the ID
     */
    T getId();

}
