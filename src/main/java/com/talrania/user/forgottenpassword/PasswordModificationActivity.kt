/*
 * Hosts the password-change form for a PasswordChangeViewModel, which, unlike the other password
 * screens, is not seeded from the intent. The view model's finished event returns RESULT_OK and
 * closes the activity. Its error event shows an indefinite snackbar with a password-update message
 * rather than the generic one. The toolbar becomes the action bar only when the layout contains
 * one, and RESULT_CANCELED stays the result until success.
 */
package com.talrania.user.forgottenpassword

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.account.PasswordChangeViewModel
import app.databinding.AccountFormBinding
import app.dialog.BaseActivity
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R

/**
 * This activity is dedicated to password modification
 *
 */
class PasswordModificationActivity : BaseActivity() {

    private val rootView: View
        get() = ActivityCompat.requireViewById(this, android.R.id.content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: AccountFormBinding? = DataBindingUtil.setContentView(this, R.layout.activity_password_modification)
        binding?.run {
            lifecycleOwner = this@PasswordModificationActivity

            // The provider hands back the same view model after recreation, so a recreated
            // activity binds and observes the existing instance rather than a new one.
            val viewModel = ViewModelProviders.of(this@PasswordModificationActivity).get(PasswordChangeViewModel::class.java)
            viewModel.finishedEvent.observe(this@PasswordModificationActivity, ::finishWithSuccess)
            viewModel.errorEvent.observe(this@PasswordModificationActivity, ::showErrorSnackbar)

            // set data model
            setViewModel(viewModel)

            // init toolbar
           findViewById<Toolbar?>(R.id.toolbar)?.let {
               setSupportActionBar(it)
               supportActionBar?.let { actionBar ->
                   actionBar.setTitle(R.string.updatePwd_title)
                   actionBar.setDisplayHomeAsUpEnabled(true)
                   actionBar.setDisplayShowHomeEnabled(true)
               }
           }
        }
        setResult(Activity.RESULT_CANCELED)
    }

    private fun finishWithSuccess(unit: Unit) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showErrorSnackbar(unit: Unit) {
        showIndefiniteSnackbar(rootView, R.string.updatePwd_error_text)
    }

    companion object
}
