package krux;

/**
 * Names of the ad positions reported in a KruxSummary.
 */
public final class KruxIds {

    private KruxIds() {
    }

    /** "preroll" for 0, "postroll" for a position after the content, else "midroll". */
    public static String forPosition(int adPosition) {
        if (adPosition == 0) {
            return "preroll";
        }
        return adPosition < 0 ? "postroll" : "midroll";
    }
}
