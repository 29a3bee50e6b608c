/*
 * Base activity that wires in an interstitial ad (turned off here), Custom Tabs, fragment-aware
 * back handling, a fixed screen orientation, a media picker and a locale override read from
 * preferences. customTabsHelper is created in onCreate, connected in onStart and unbound in
 * onStop. It is lateinit, so openCustomTab and the lifecycle calls need onCreate to have run
 * first. Picked media reaches the caller through a single callback shaped like an activity result.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import app.ads.AdActivity
import app.ads.AdRequest
import app.ads.InterstitialAd
import app.callback.ProgressListener
import app.config.AdRequestConfig
import app.ext.isAndroid13OrLater
import app.ext.parseLocale
import com.talrania.R
import customtabs.CustomTabsHelper
import customtabs.CustomTabsUtils
import customtabs.PageListener

abstract class BaseActivity : AdActivity(), PageListener, ProgressListener {
    companion object {
        /**
         * Passed as the request code to pickMediaCallback, so the receiver can handle the pick
         * like an activity result.
         */
        private const val requestGetImageOrVideo = 5678
    }

    private lateinit var customTabsHelper: CustomTabsHelper
    /**
     * Set in onCreate only when isAndroid13OrLater() is true; while it is null, pickMedia does
     * nothing.
     */
    private var pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var pickMediaCallback: ((request: Int, result: Int, data: Intent?) -> Unit)? = null
    private val defaultOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    /**
     * Resource integers are turned into strings for AdRequestConfig.
     */
    override fun createInterstitial(): AdRequest =
        InterstitialAd(applicationContext, AdRequestConfig(
                applicationContext.getString(R.string.interstitial_lunch_pageid),
                applicationContext.resources.getInteger(R.integer.interstitial_lunch_formatid).toString(),
                applicationContext.resources.getInteger(R.integer.smartad_siteid).toString()))

    /**
     * Returns false here; subclasses may override this to turn the interstitial on.
     */
    override fun shouldShowInterstitial(): Boolean = false

    override fun onTabOpened() = Unit

    override fun onTabClosed() = Unit

    /**
     * Subclasses may override this; onResume applies the result each time the activity resumes.
     */
    open protected fun getOrientation(): Int {
        return defaultOrientation
    }

    override fun onBackPressed() {
        // Starting at true means that with no BaseFragment present, back proceeds. The
        // non-short-circuit `and` still calls isBackAllowed on every BaseFragment after one has
        // refused.
        var backAllowed = true
        // every fragment that handles back must allow it; others don't object
        supportFragmentManager.fragments.forEach { backAllowed = backAllowed and ((it as? BaseFragment)?.isBackAllowed() ?: true) }
        if (backAllowed) super.onBackPressed()
    }

    fun openCustomTab(uri: Uri) {
        val customTabsIntent = CustomTabsIntent.Builder(customTabsHelper.getSession()).build()
        val packageName = CustomTabsUtils.findPackage(this)
        // When no Custom Tabs package is found, a plain ACTION_VIEW intent opens the uri, and the
        // built customTabsIntent goes unused.
        when (packageName) {
            null -> startActivity(Intent(Intent.ACTION_VIEW).setData(uri))
            else -> {
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.launchUrl(this, uri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        customTabsHelper = CustomTabsHelper()
        customTabsHelper.bind(this)

        // registerForActivityResult must run before the activity starts, which is why this happens
        // in onCreate.
        if (isAndroid13OrLater()) {
            pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                onMediaPicked(uri)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        requestedOrientation = getOrientation()
    }

    override fun onStart() {
        super.onStart()

        customTabsHelper.connect(this)
    }

    override fun onStop() {
        super.onStop()

        // Pairs with connect in onStart, so the binding lasts only while the activity is visible.
        customTabsHelper.unbind(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow goes through onBackPressed, so fragments can veto it just like
            // the back key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun pickMedia() {
        pickMediaLauncher?.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
    }

    fun setPickMediaCallback(callback: ((requestCode: Int, resultCode: Int, data: Intent?) -> Unit)?) {
        // Only one callback is kept; a later call replaces it, and passing null clears it.
        pickMediaCallback = callback
    }

    /**
     * Both branches report RESULT_OK. A cancelled pick (uri null) shows up only as null data.
     */
    private fun onMediaPicked(uri: Uri?) {
        val callback = pickMediaCallback
        if (uri != null) {
            callback?.let {
                it(requestGetImageOrVideo, Activity.RESULT_OK, Intent().setData(uri))
            }
        } else {
            callback?.let {
                it(requestGetImageOrVideo, Activity.RESULT_OK, null)
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Looks up the "locale" string in the private "user" preferences; when it is absent,
        // newBase is used as it is.
        val locale = newBase
                .getSharedPreferences("user", MODE_PRIVATE)
                ?.getString("locale", null)

        if (locale == null) {
            super.attachBaseContext(newBase)
        } else {
            val newLocale = locale.parseLocale()
            val config = newBase.resources.configuration

            config.setLocale(newLocale)

            // On Android N and later, the process-wide default LocaleList also changes, not just
            // this configuration.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val newLocales = LocaleList(newLocale)
                LocaleList.setDefault(newLocales)
                config.setLocales(newLocales)
            }

            val context = newBase.createConfigurationContext(config)
            super.attachBaseContext(ContextWrapper(context))
        }
    }

    override fun onProgress(progress: Int) = Unit
    override fun onComplete() = Unit
}
