/*
 * Hosts the forgotten-password form. It binds an EmailValidationViewModel to the layout, seeds the
 * view model's email from the launching intent on first creation, and reacts to two view model
 * events. The finished event sets RESULT_OK and closes the screen. The error event shows an
 * indefinite generic-error snackbar. The result starts as RESULT_CANCELED, so leaving by back or
 * by the toolbar up arrow reports cancellation.
 */
package com.talrania.user.forgottenpassword

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.account.EmailValidationViewModel
import app.databinding.ToolbarFormBinding
import app.dialog.BaseActivity
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R

/**
 * This activity is dedicated to the forgotten password request
 *
 */
class ForgottenPasswordActivity : BaseActivity() {

    /**
     * Resolved on each access; requireViewById throws if the content frame is absent, and it is
     * only read from event callbacks after setContentView.
     */
    private val rootView: View
        get() = ActivityCompat.requireViewById(this, android.R.id.content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding =  DataBindingUtil.setContentView<ToolbarFormBinding>(this, R.layout.activity_forgotten_password)
        binding.lifecycleOwner = this

        val viewModel = ViewModelProviders.of(this).get(EmailValidationViewModel::class.java)
        viewModel.finishedEvent.observe(this, ::finishWithSuccess)
        viewModel.errorEvent.observe(this, ::showGenericError)

        // The extra is applied only while isInitialized is false, so a view model that survives
        // recreation is not seeded again. LoginActivity launches this screen with an empty bundle,
        // so setEmail then receives null.
        if (!viewModel.isInitialized()) {
            viewModel.setEmail(intent.getStringExtra("email"))
        }
        binding.dataModel = viewModel

        // setup toolbar
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setTitle(R.string.forgotPwd_title)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        setResult(Activity.RESULT_CANCELED)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Handle any error for this activity
     */
    private fun showGenericError(unit: Unit) {
        showIndefiniteSnackbar(rootView, R.string.generic_error)
    }

    /**
     * Called when activity needs to be finished with success
     */
    private fun finishWithSuccess(unit: Unit) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object
}
