/*
 * Drives the login screen from a LoginViewModel. The activity binds the form, observes the view
 * model's events and turns each one into navigation, a snackbar, a dialog or a Facebook login
 * request. The register-info and forgotten-password screens are started for a result.
 * onActivityResult hands every result to the view model first and then reacts by request code. The
 * mail and password fields are cleared on every creation.
 */
package com.talrania.user.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.databinding.AuthFormBinding
import app.dialog.BaseActivity
import app.dialog.showMessageDialog
import app.ext.initialize
import app.ext.applyTypefaceToSubstring
import app.ext.loadFont
import app.login.LoginViewModel
import app.session.UserSessionState
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R
import com.talrania.home.openHome
import com.talrania.navigation.WebviewActivity
import com.talrania.user.cgu.CGUActivity
import com.talrania.user.forgottenpassword.ForgottenPasswordActivity
import com.talrania.user.model.RegisterUser
import com.talrania.user.register.RegisterInfoActivity
import com.facebook.login.LoginManager

/**
 * This activity is designed to each login with application.
 * Facebook login, sign-in and register mode with respect to CGU
 */
class LoginActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any activity result can arrive; onActivityResult depends on it.
     */
    private lateinit var viewModel: LoginViewModel

    private val rootView: View
        get() = ActivityCompat.requireViewById(this, android.R.id.content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModel = ViewModelProviders.of(this).get(LoginViewModel::class.java)
        // The home event opens the forgotten-password screen, not home; home is opened by the
        // identity-done event below.
        viewModel.getHomeEvent().observe(this, ::openForgottenPassword)
        viewModel.getLoginRequested().observe(this, ::openCgu)
        viewModel.getLoginSuccessEvent().observe(this, ::openWebview)
        viewModel.getIdentityDoneEvent().observe(this, ::openHomePage)

        // enter register mode
        viewModel.getRegisterUserEvent().observe(this) { openRegisterInfo(it) }
        viewModel.getErrorMessage().observe(this) { showError(it) }
        viewModel.getFacebookBannedEvent().observe(this, ::showLoginBanAlert)
        viewModel.getRegisterStartEvent().observe(this, ::showMailExistsError)
        viewModel.getFacebookDoneEvent().observe(this, ::startFacebookLogin)

        // first creation only
        if (!viewModel.isInitialized()) {
            viewModel.onStart()
            UserSessionState.reportUserChanges(applicationContext, null)
        }
        this.viewModel = viewModel

        val binding: AuthFormBinding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        binding.lifecycleOwner = this
        binding.setFormModel(viewModel)

        // bold font on the CGU part of the text
        loadFont(R.font.exo_bold) { bold ->
            binding.titleText.applyTypefaceToSubstring(
                getString(R.string.login_button_cgu1),
                getString(R.string.login_button_cgu2),
                bold)
        }

        loadFont(R.font.exo) { exoFont ->
            binding.subtitleText.typeface = exoFont
            binding.legalText.typeface = exoFont
        }

        // Runs on every creation, including recreation, so any mail or password typed before a
        // configuration change is cleared.
        viewModel.getMail().set("")
        viewModel.getPassword().set("")
    }

    private fun openHomePage(unit: Unit) {
        initialize(applicationContext)
        // The extra is optional; when it is absent, openHome receives a null page.
        val page = intent.getStringExtra(PAGE_TO_OPEN)
        openHome(page, true)
    }

    private fun openWebview(unit: Unit) {
        // go to webview
        startActivity(WebviewActivity.createIntent(this))
    }

    private fun openCgu(unit: Unit) {
        // Started without a result, so the CGU screen never reaches onActivityResult.
        val intent = Intent(this, CGUActivity::class.java).putExtras(Bundle()).setData(null)
        startActivity(intent, null)
    }

    private fun openForgottenPassword(unit: Unit) {
        val intent = Intent(this, ForgottenPasswordActivity::class.java).putExtras(Bundle()).setData(null)
        startActivityForResult(intent, PASSWORD_REQUEST_CODE, null)
    }

    private fun openRegisterInfo(user: RegisterUser?) {
        // A null user is ignored; bundleOf requires RegisterUser to be a type a Bundle can hold,
        // or it throws IllegalArgumentException.
        user?.run {
            val intent = Intent(this@LoginActivity, RegisterInfoActivity::class.java)
                .putExtras(bundleOf("registerInfo" to user))
                .setData(null)
            startActivityForResult(
                intent,
                LOGIN_REQUEST_CODE,
                null)
        }
    }

    /**
     * Show an error message given by its resource id.
     */
    private fun showError(resId: Int?) {
        resId?.let {
            showIndefiniteSnackbar(rootView, resId)
        }
    }

    private fun showLoginBanAlert(unit: Unit) {
        val title = this.getString(R.string.general_error_title)
        val message = this.getString(R.string.login_ban_alert_body)
        val buttonTitle = this.getString(R.string.general_error_button)

        // display genric error
        showMessageDialog(title, message, null)
    }

    private fun showMailExistsError(unit: Unit) {
        showIndefiniteSnackbar(rootView, R.string.register_error_mailAlreadyExist)
    }

    private fun startFacebookLogin(unit: Unit) {
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email", "user_birthday", "user_location"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // pass login result to viewModel
        viewModel.onActivityResult(requestCode, resultCode, intent)

        when(requestCode) {
            LOGIN_REQUEST_CODE -> {
                // set login mode in viewModel
                viewModel.setLoginMode(LoginActivity.LOGIN_MODE)
            }

            PASSWORD_REQUEST_CODE ->
                if (resultCode == Activity.RESULT_OK) {
                    showIndefiniteSnackbar(rootView, R.string.forgotten_password_success)
                }
        }
    }

    companion object {

        /**
         * Extra giving the page to open after login
         */
        const val PAGE_TO_OPEN = "page_to_open"


        /**
         * Login mode passed to the viewModel
         */
        const val LOGIN_MODE = LoginViewModel.LOGIN
        /**
         * The two codes must differ; any other code is only forwarded to the view model.
         */
        private const val LOGIN_REQUEST_CODE = 42
        private const val PASSWORD_REQUEST_CODE = 43
    }
}
