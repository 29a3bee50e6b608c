package com.talrania.api.model;

/**
 * Design interface that provides paged api capability to the model it is used
 */
public interface Paged {

    /**
     * Abstract method that returns with the latest object reference from the persistence.
     *
     * @return Returns with the latest loaded object reference ID
     */
    Integer getLastLoaded();

    /**
     * Abstract method that returns with the number of items loaded using the {@link #getLastLoaded()}
     * method.
     *
     * @return Returns with the number of items loaded in one time
     */
    int getNbItems();

}
