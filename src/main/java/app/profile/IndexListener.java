package app.profile;

/**
 * Single-method interface, so it can be implemented with a lambda.
 */
public interface IndexListener {

    /**
     * @param index
     *      the selected index
     */
    void onIndexSelected(int index);

}
