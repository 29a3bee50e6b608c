package framework;

import android.app.Application;

import androidx.work.WorkManager;

import app.core.TagManager;

/**
 * Process-wide set-up, run by BaseApplication.onCreate before the component is created.
 */
public final class Framework {

	private Framework() {
	}

	public static void init(Application application) {
		// TagManager.getInstance()/newDataLayer() throw until it is initialized.
		TagManager.initialize(application, false);
		TagManager.getInstance().initAnalytics(application);
		// The code calls WorkManager.getInstance() without a context, which only works once
		// WorkManager is initialized. The application is a Configuration.Provider, so this
		// initializes it on first use in the process and returns the existing one afterwards.
		WorkManager.getInstance(application);
	}
}
