package customtabs;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

/**
 * Keeps an activity connected to the custom-tabs browser: bind once with the activity (a {@link PageListener}
 * hears when a tab is shown and hidden), connect when it starts, unbind when it stops. The session warms the
 * browser up, so tabs open faster.
 */
public class CustomTabsHelper implements CustomTabsConnectionCallback {

    @Nullable
    private CustomTabsClient client;
    @Nullable
    private CustomTabsSession session;
    @Nullable
    private CustomTabsServiceConnection connection;
    @Nullable
    private PageListener pageListener;

    /** Remembers the activity as listener of tab events when it is a {@link PageListener}. */
    public void bind(Activity activity) {
        pageListener = activity instanceof PageListener ? (PageListener) activity : null;
    }

    /** Binds the browser's custom-tabs service, when there is such a browser. */
    public void connect(Activity activity) {
        if (client != null || connection != null) return;
        String packageName = CustomTabsUtils.findPackage(activity);
        if (packageName == null) return;
        connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                onConnected(client);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                onDisconnected();
            }
        };
        if (!CustomTabsClient.bindCustomTabsService(activity, packageName, connection)) {
            connection = null;
        }
    }

    public void unbind(Activity activity) {
        if (connection == null) return;
        activity.unbindService(connection);
        client = null;
        session = null;
        connection = null;
    }

    /** The session tabs are opened in; null while not connected. */
    @Nullable
    public CustomTabsSession getSession() {
        if (client == null) {
            session = null;
        } else if (session == null) {
            session = client.newSession(new CustomTabsCallback() {
                @Override
                public void onNavigationEvent(int navigationEvent, Bundle extras) {
                    PageListener listener = pageListener;
                    if (listener == null) return;
                    if (navigationEvent == TAB_SHOWN) {
                        listener.onTabOpened();
                    } else if (navigationEvent == TAB_HIDDEN) {
                        listener.onTabClosed();
                    }
                }
            });
        }
        return session;
    }

    @Override
    public void onConnected(CustomTabsClient client) {
        this.client = client;
        client.warmup(0L);
        getSession();
    }

    @Override
    public void onDisconnected() {
        client = null;
        session = null;
    }
}
