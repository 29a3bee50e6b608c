package app.config;

/**
 * An ad slot of the cached native ads (AdSdk.findCachedAd). The app passes none (AdListViewModel
 * creates its loaders with a null slot).
 */
public class ToolbarBinding {

    private final String slotId;

    public ToolbarBinding(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
