package app.vast2;

/**
 * Attribute names and values of VAST Tracking elements; getValue gives the text as it stands in
 * the document.
 */
public enum VastAttributes {
    vastEvent("event"),
    vastProgress("progress"),
    vastOffset("offset");

    private String value;

    VastAttributes(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
