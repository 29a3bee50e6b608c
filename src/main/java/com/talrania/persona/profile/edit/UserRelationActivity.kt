/*
 * Lists users related to the persona given by the integer "personaId" intent extra and returns the
 * one that is picked. The base list activity drives loading through loadInitialData and row
 * rendering through createAdapter, while this class observes the view model's error and
 * applied-user signals. An error shows a snackbar; an applied user finishes with RESULT_OK and
 * that user.
 */
package com.talrania.persona.profile.edit

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import app.list.BaseListActivity
import app.ui.view.showIndefiniteSnackbar
import app.persona.ui.UserRelationViewModel
import app.persona.ui.UserActionListener
import app.persona.ui.MemberRelationItem
import com.talrania.persona.model.UserRelation
import com.talrania.user.model.User
import com.talrania.R

/**
 * Lists the users related to a persona and returns the one that is picked.
 */
abstract class UserRelationActivity<LVM: UserRelationViewModel>
	: BaseListActivity<UserRelation, LVM>() {

	companion object {}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		viewModel.run {
			errorSignal.observe(this@UserRelationActivity) { onObserverError(it) }
			appliedUser.observe(this@UserRelationActivity) { onUserSelected(it) }
		}

		// The result stays cancelled unless a user is applied.
		setResult(RESULT_CANCELED)
	}

	private val contentView: View
		get() = ActivityCompat.requireViewById<View>(this, android.R.id.content)

	private fun onObserverError(v: Unit) {
		showIndefiniteSnackbar(contentView, R.string.generic_error)
	}

	private fun onUserSelected(user: User?) {
		// RESULT_OK is set even if the user is null.
		setResult(RESULT_OK, Intent().putExtra("selectedUser", user))
		finish()
	}

	override fun loadInitialData() {
		// A missing extra passes -1 to the view model.
		viewModel.initialize(intent.getIntExtra("personaId", -1))
	}

	override fun createAdapter() = object : ListAdapterBase() {
		override fun getLayoutRes(viewType: Int) = R.layout.item_user_simple
		// The view model is cast to UserActionListener, so a view model that does not implement it
		// fails here with a ClassCastException.
		override fun createItemContent(item: UserRelation, position: Int): Any = MemberRelationItem(
			item, position,
			false,
			viewModel as UserActionListener
		)
	}
}
