package container;

import eventtracking.EventHit;
import mirazo.ScreenEvent;

/**
 * Starts hits for one container (TagManager.openContainer): a screen view or an event, each sent
 * with the builder's send().
 */
public class ContainerBuilder {

    private final String containerName;

    public ContainerBuilder(String containerName) {
        this.containerName = containerName;
    }

    public ScreenEvent.Builder page(String screenName) {
        return new ScreenEvent.Builder(containerName, screenName);
    }

    public EventHit.Builder event(String category, String action) {
        return new EventHit.Builder(containerName, category, action);
    }
}
