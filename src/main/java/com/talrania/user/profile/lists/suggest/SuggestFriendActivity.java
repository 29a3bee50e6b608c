/*
 * Specializes SuggestPersonaActivity for User with a SuggestFriendsViewModel and caches view
 * lookups by id.
 */
package com.talrania.user.profile.lists.suggest;

import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.talrania.user.model.User;

import torritec.SuggestFriendsViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import app.friends.suggest.SuggestPersonaActivity;

public final class SuggestFriendActivity extends SuggestPersonaActivity<User, SuggestFriendsViewModel> {
	public Map<Integer, View> viewCache = new LinkedHashMap<>();

	/**
	 * Checks the cache first and falls back to findViewById. Only non-null results are stored, so
	 * a missing view is searched again on every call.
	 */
	public View findCachedViewById(int id) {
		Map<Integer, View> cache = viewCache;
		View view = cache.get(id);
		if (view == null) {
			view = findViewById(id);
			if (view != null) {
				cache.put(id, view);
			} else {
				view = null;
			}
		}
		return view;
	}

	@Override
	protected SuggestFriendsViewModel createViewModel() {
		return ViewModelProviders
			.of(this)
			.get(SuggestFriendsViewModel.class);
	}
}
