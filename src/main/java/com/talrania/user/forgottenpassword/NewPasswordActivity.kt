/*
 * Hosts the new-password form. A NewPasswordViewModel is bound to the layout, receives the token
 * from the launching intent once, and its events decide the outcome. A finished event returns
 * RESULT_OK and closes the screen. An error event leaves the screen open and shows an indefinite
 * generic-error snackbar. Until then the result stays RESULT_CANCELED.
 */
package com.talrania.user.forgottenpassword

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.account.NewPasswordViewModel
import app.databinding.EditFormBinding
import app.dialog.BaseActivity
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R

/**
 * This activity is dedicated to new update password process
 *
 */
class NewPasswordActivity : BaseActivity() {

    private val rootView: View
        get() = ActivityCompat.requireViewById(this, android.R.id.content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: EditFormBinding? = DataBindingUtil.setContentView(this, R.layout.activity_new_password)
        // If the binding is null, no view model is attached or observed, and the screen can only
        // end with the default cancelled result.
        binding?.run {
            lifecycleOwner = this@NewPasswordActivity

            val viewModel = ViewModelProviders.of(this@NewPasswordActivity).get(NewPasswordViewModel::class.java)
            viewModel.finishedEvent.observe(this@NewPasswordActivity, ::finishWithSuccess)
            viewModel.errorEvent.observe(this@NewPasswordActivity, ::showErrorSnackbar)

            if (!viewModel.isInitialized()) {
                // A missing token extra leaves the view model's token unset.
                intent.getStringExtra("token")?.let {
                    viewModel.setToken(it)
                }
            }

            // set data model
            formViewModel = viewModel
        }
        setResult(Activity.RESULT_CANCELED)
    }

    /**
     * Called when activity needs to be finished with success
     */
    private fun finishWithSuccess(unit: Unit) {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showErrorSnackbar(unit: Unit) {
        showIndefiniteSnackbar(rootView, R.string.generic_error)
    }
}
