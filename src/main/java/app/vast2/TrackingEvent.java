/*
 * Names the tracking events a caller can query. Each constant's value equals its own name and is
 * the key VastTrackingList uses to look up that event's URL list.
 */
package app.vast2;

public enum TrackingEvent {
    start("start"),
    firstQuartile("firstQuartile"),
    midpoint("midpoint"),
    thirdQuartile("thirdQuartile"),
    complete("complete"),
    skip("skip"),
    pause("pause"),
    resume("resume"),
    closeLinear("closeLinear"),
    rewind("rewind"),
    mute("mute"),
    unmute("unmute"),
    creativeView("creativeView");

    private String value;

    TrackingEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
