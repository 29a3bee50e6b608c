package playerevent;

/**
 * What an analytics event of the player is about: the media, the ad, the page and the video
 * quality. Fields left unset stay null.
 */
public class EventInfo {
    private String mediaRef;
    private String adsRef;
    private String pageUrl;
    private String videoId;
    private String detail;

    public void setMediaRef(String mediaRef) {
        this.mediaRef = mediaRef;
    }

    public void setAdsRef(String adsRef) {
        this.adsRef = adsRef;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "EventInfo{mediaRef=" + mediaRef + ", adsRef=" + adsRef + ", pageUrl=" + pageUrl
                + ", videoId=" + videoId + ", detail=" + detail + "}";
    }
}
