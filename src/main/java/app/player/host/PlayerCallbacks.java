package app.player.host;

/**
 * What a layer asks of the PlayerFragment that built it.
 */
public interface PlayerCallbacks {

    /** The layer is done (its video or its ads ended, or it was closed). */
    void onFinished();

    /** Plays the media at that position of the list. */
    void onItemSelected(int position);

    /** Whether the fragment can still take the layer's requests (it is attached). */
    boolean isActive();
}
