package component;

import android.app.Application;

import androidx.annotation.Nullable;

import module.AppModule;

/**
 * The application-wide component. BaseApplication creates it lazily (so onTrimMemory can reach it
 * before onCreate) and initializes it once from onCreate with the optional module and config name.
 */
public class AppComponent {

	private Application application;
	@Nullable
	private AppModule module;
	@Nullable
	private String configName;

	public void initialize(Application application, @Nullable AppModule module, @Nullable String configName) {
		this.application = application;
		this.module = module;
		this.configName = configName;
	}

	/** The component holds no caches of its own, so there is nothing to release. */
	public void trimMemory(int level) {
	}

	public Application getApplication() {
		return application;
	}

	@Nullable
	public AppModule getModule() {
		return module;
	}

	@Nullable
	public String getConfigName() {
		return configName;
	}
}
