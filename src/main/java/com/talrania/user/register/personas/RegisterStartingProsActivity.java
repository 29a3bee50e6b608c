package com.talrania.user.register.personas;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import classlookup.ClassLookupKt;

import com.talrania.R;
import com.talrania.persona.model.FollowedProfiles;

import app.register.FollowedProfilesViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import reflection.ClassReference;

import app.errors.RegisterBaseActivity;

import tracking.TrackingManager;

public final class RegisterStartingProsActivity extends RegisterBaseActivity<FollowedProfiles, FollowedProfilesViewModel> {
	public Map<Integer, View> viewCache = new LinkedHashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FollowedProfiles profiles = (FollowedProfiles) getIntent().getParcelableExtra("registerInfo");

		if (profiles != null && !getViewModel().hasPersonas())
			getViewModel().setPersonas(profiles);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_register_pros;
	}

	@Override
	protected ClassReference<? extends RegisterBaseActivity<?, ?>> getNextActivity() {
		return ClassLookupKt.toKClass(RegisterStartingProsActivity.class);
	}

	@Override
	protected void onResume() {
		super.onResume();

		TrackingManager.newDataLayer()
				.trackScreen(this, "register_Step5", getLocalClassName());
	}

	@Override
	protected FollowedProfilesViewModel createViewModel() {
		return ViewModelProviders
				.of(this)
				.get(FollowedProfilesViewModel.class);
	}
}
