/*
 * Application base that starts shared frameworks and then a lazily created AppComponent on
 * startup, and forwards memory-trim signals to it; subclasses supply the config name and may
 * supply an AppModule.
 */
package application;

import android.app.Application;

import androidx.annotation.Nullable;

import component.AppComponent;
import framework.Framework;
import module.AppModule;

public abstract class BaseApplication extends Application {

	private AppComponent component;

	/**
	 * Creates the component once under a lock on this application, so concurrent callers get the
	 * same instance.
	 */
	private AppComponent getComponent() {
		synchronized (this) {
			if (component == null)
				component = new AppComponent();
		}
		return component;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Frameworks start before the component is initialized.
		initFrameworks();
		AppComponent appComponent = getComponent();
		appComponent.initialize(this, getAppModule(), getConfigName());
	}

	protected AppModule getAppModule() {
		return null;
	}

	/** This method is run during onCreate(). */
	protected void initFrameworks() {
		Framework.init(this);
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		getComponent().trimMemory(level);
	}

	@Nullable
	protected abstract String getConfigName();
}
