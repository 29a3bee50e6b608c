/*
 * Picks the analytics event category of a video layer: postroll layers get their own category, and
 * every other layer shares the player's.
 */
package analytics;

import app.player.layers.AbstractVideoLayer;
import app.player.layers.PostrollLayer;

/**
 * Event category of a player layer.
 */
public final class EventNames {

    private EventNames() {
    }

    public static String forLayer(AbstractVideoLayer layer) {
        return layer instanceof PostrollLayer ? "video-postroll" : "video-player";
    }
}
