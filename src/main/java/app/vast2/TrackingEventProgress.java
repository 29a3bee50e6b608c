/*
 * Pairs a progress tracking URL, held in value, with the offset text it belongs to; both are set
 * after construction and shown only through toString.
 */
package app.vast2;

public class TrackingEventProgress {
    private String value;
    private String offset;

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "TrackingEventProgress{" +
                "value='" + value + '\'' +
                ", offset='" + offset + '\'' +
                "}";
    }
}
