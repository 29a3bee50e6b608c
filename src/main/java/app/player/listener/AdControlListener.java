package app.player.listener;

/**
 * Told when the media volume crosses zero while an ad plays.
 */
public interface AdControlListener {

    void onMute();

    void onUnmute();
}
