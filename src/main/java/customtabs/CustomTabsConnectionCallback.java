package customtabs;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Hands over the client once the service connects, and reports its loss.
 */
public interface CustomTabsConnectionCallback {

    /**
     * Called when the service is connected.
     */
    void onConnected(CustomTabsClient client);

    /**
     * Called when the service is disconnected.
     */
    void onDisconnected();
}
