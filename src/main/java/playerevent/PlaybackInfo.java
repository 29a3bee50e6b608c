package playerevent;

/**
 * Playback state sent with an analytics event: the duration in ms (when known) and, in a
 * postroll, the 1-based index of the ad.
 */
public class PlaybackInfo {
    private int duration = -1;
    private int adIndex;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    @Override
    public String toString() {
        return "PlaybackInfo{duration=" + duration + ", adIndex=" + adIndex + "}";
    }
}
