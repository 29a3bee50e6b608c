package com.talrania.splash

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import app.account.newPasswordIntent
import app.ads.AdRequest
import app.ads.InterstitialAd
import app.chat.threadIntent
import app.config.AdRequestConfig
import app.login.startLoginActivity
import app.persona2.startProfile as startPersonaProfile
import app.post.startPostDetails
import app.profile.startProfile
import com.talrania.R
import com.talrania.home.openHome
import splash.BaseSplashActivity
import splash.SplashViewModel

/**
 * The launcher. It checks the session (SplashViewModel.start) while the splash is up, then opens
 * the page the intent asks for: a notification's "deeplink" extra, a link in the intent data or a
 * dynamic link. Logged-out users go to the sign-in screen.
 */
class SplashActivity : BaseSplashActivity() {

    private lateinit var viewModel: SplashViewModel

    /**
     * The splash is held once, until the session check has answered (onRequiredLogin), so that
     * openNextPage, run when the splash is dismissed, knows whether the user is logged in.
     */
    override val splashMode: Int
        get() = 1

    /** The launch interstitial (the same placement as app.dialog.BaseActivity's), asked for while the splash is up. */
    override fun createInterstitial(): AdRequest =
        InterstitialAd(applicationContext, AdRequestConfig(
                applicationContext.getString(R.string.interstitial_lunch_pageid),
                applicationContext.resources.getInteger(R.integer.interstitial_lunch_formatid).toString(),
                applicationContext.resources.getInteger(R.integer.smartad_siteid).toString()))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(SplashViewModel::class.java)

        viewModel.onRequiredLogin.observe(this) { getHelper().releasePending() }
        viewModel.navigateDiscover.observe(this) { startLoginActivity(null, true) }
        viewModel.openPage.observe(this) { page -> openHome(page, newTask = true, finishCaller = true) }
        viewModel.resetPassword.observe(this) { token -> startActivity(newPasswordIntent(token)) }
        viewModel.openPost.observe(this) { (post, _) -> startPostDetails(post) }
        viewModel.openPersona.observe(this) { persona -> startPersonaProfile(persona) }
        viewModel.openUser.observe(this) { user -> startProfile(user) }
        viewModel.openDiscussion.observe(this) { id -> startActivity(threadIntent(id)) }

        viewModel.start(intent)
    }

    // BaseSplashActivity finishes this activity right after this call.
    override fun onSplashDismissed(finishRequested: Boolean) {
        viewModel.openNextPage()
    }
}
