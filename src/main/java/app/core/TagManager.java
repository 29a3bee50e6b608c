package app.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresPermission;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import container.Container;
import container.ContainerBuilder;
import event.AnalyticsEvent;
import logging.Logger2;

/**
 * Process-wide singleton. initialize must run before getInstance or newDataLayer, which throw
 * IllegalStateException otherwise.
 */
public class TagManager {

    private static TagManager instance;
    /**
     * Checks that TagManager has been initialized.
     *
     * @throws IllegalStateException
     *             if no instance has been initialized.
     */
    public static void ensureInitialized() throws IllegalStateException {
		if (instance == null) {
			throw new IllegalStateException("No TagManager initialization. Did you call TagManager#init?");
		}
    }

	/**
	 * The flag to enable debug behavior.
     */
    public static boolean debugEnabled = false;

	/** Creates a new event object */
	public static AnalyticsEvent newDataLayer() {
    	return new AnalyticsEvent(getInstance());
	}

	/**
	 * Creates a builder for the container with the given name.
	 *
	 * @param containerName
	 *            the name of the container.
	 */
	public static ContainerBuilder openContainer(String containerName) {
		return new ContainerBuilder(containerName);
	}

	public static TagManager getInstance() {
		ensureInitialized();
		return instance;
	}

	/**
	 * Every call replaces the instance, so analytics, containers and the container id held by the
	 * previous one are dropped.
	 */
	public static TagManager initialize(Context context, boolean isDebug) {
		instance = new TagManager(context);
		debugEnabled = isDebug;
		return instance;
	}
    
	/**
	 * Keeps the application context rather than the caller's, so a passed Activity is not
	 * retained.
	 */
	private TagManager(Context context) {
        appContext = context.getApplicationContext();
	}

	/** Tells if the logger has been set. */
	public static boolean hasLogger() {
		return logger != null;
	}
    
	/**
	 * Passes the given non-empty {@code message} to the logger, if there is one. */
	public static void log(@Nullable String message) {
		// Null or empty messages are dropped, as are all messages while no logger is set.
		if (hasLogger() && !TextUtils.isEmpty(message)) {
            logger.log(message);
        }
    }
	private final Context appContext;
	@Nullable
	private FirebaseAnalytics analytics;
	private static Logger2 logger;

	public Context getContext() {
		return this.appContext;
	}
    
	@Nullable
	public FirebaseAnalytics getAnalytics() {
		return this.analytics;
	}

	@RequiresPermission(allOf = {"android.permission.INTERNET",
		"android.permission.ACCESS_NETWORK_STATE",
		"android.permission.WAKE_LOCK"})
    public synchronized void initAnalytics(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

	private Map<String, Container> containers;

	public Container getDefaultContainer() {
		Map<String, Container> map = containers;

		// Null while no container map is set, or when nothing is registered under the default id.
		return map == null ? null : map.get(this.containerId);
	}

	public Container getContainer(String name) {
		Map<String, Container> map = containers;

		return map == null ? null : map.get(name);
	}

	private String containerId;		// id of the default container

	/**
	 * Only the first non-null id is kept. Later calls are ignored once it is set.
	 */
	public synchronized void setContainerId(String containerId) {
		if (this.containerId == null) {
			this.containerId = containerId;
		}
	}
}
