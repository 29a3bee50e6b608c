package app.player.ui;

/**
 * Data of the ad event that led to a postroll layer; the layers pass it along without reading it.
 */
public class AdEventData {
}
