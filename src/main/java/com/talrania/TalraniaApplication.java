package com.talrania;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Configuration;

import application.BaseApplication;

/**
 * The application class named in the manifest. Also provides WorkManager's configuration, so
 * WorkManager initializes itself on demand (there is no manifest merger, hence no
 * WorkManagerInitializer provider).
 */
public class TalraniaApplication extends BaseApplication implements Configuration.Provider {

	@Nullable
	@Override
	protected String getConfigName() {
		return null;
	}

	@NonNull
	@Override
	public Configuration getWorkManagerConfiguration() {
		return new Configuration.Builder().build();
	}
}
