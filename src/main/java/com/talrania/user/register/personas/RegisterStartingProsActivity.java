/*
 * A registration step that reads FollowedProfiles from the intent extra "registerInfo" and seeds
 * the FollowedProfilesViewModel with them. The view model comes from ViewModelProviders scoped to
 * this activity. Each resume reports the screen to TagManager as "register_Step5".
 */
package com.talrania.user.register.personas;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import com.talrania.R;
import com.talrania.persona.model.FollowedProfiles;

import app.register.FollowedProfilesViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import app.errors.RegisterBaseActivity;

import app.core.TagManager;

public final class RegisterStartingProsActivity extends RegisterBaseActivity<FollowedProfiles, FollowedProfilesViewModel> {
	public Map<Integer, View> viewCache = new LinkedHashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FollowedProfiles profiles = (FollowedProfiles) getIntent().getParcelableExtra("registerInfo");

		// The isInitialized check keeps a recreated activity, such as one rebuilt after rotation,
		// from overwriting view model state with the original extras.
		if (profiles != null && !getViewModel().isInitialized())
			getViewModel().setFollowedProfiles(profiles);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_pros;
	}

	@Override
	protected KClass<? extends RegisterBaseActivity<?, ?>> getNextActivity() {
		return JvmClassMappingKt.getKotlinClass(RegisterStartingProsActivity.class);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so returning to this screen logs another screen view.
		TagManager.newDataLayer()
				.trackScreen(this, "register_Step5", getLocalClassName());
	}

	@Override
	protected FollowedProfilesViewModel createViewModel() {
		return ViewModelProviders
				.of(this)
				.get(FollowedProfilesViewModel.class);
	}
}
