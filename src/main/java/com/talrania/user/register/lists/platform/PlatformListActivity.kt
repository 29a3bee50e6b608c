/*
 * Lets the user choose platforms and returns the choice to the caller as an activity result.
 * onCreate seeds the shared PlatformViewModel from the "selectedPlatforms" extra, then observes
 * three streams: selection changes rewrite the result and the user's platforms, validity changes
 * toggle the validate menu item, and updated platforms end the screen. The validate item can only
 * be changed after onPrepareOptionsMenu has found it, which menuReady records.
 */
package com.talrania.user.register.lists.platform

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.dialog.BaseActivity
import app.platform.PlatformViewModel
import com.talrania.R
import com.talrania.user.model.Platform
import com.talrania.user.model.User

class PlatformListActivity : BaseActivity() {

    private val viewModel by lazy { ViewModelProviders.of(this).get(PlatformViewModel::class.java) }

    private var user: User? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_platform_list)

        findViewById<Toolbar>(R.id.toolbar)?.apply {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setTitle(R.string.platformes_title)
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }

        // May be null when the extra is absent; validate then finishes at once instead of saving.
        user = intent.getParcelableExtra("user")

        with(viewModel) {
            // A missing extra is treated as an empty selection.
            restoreSelection(intent.getParcelableArrayListExtra("selectedPlatforms") ?: emptyList())

            selectedPlatforms.observe(this@PlatformListActivity, Observer { applySelectedPlatforms(this@PlatformListActivity, it) })
            selectionValid.observe(this@PlatformListActivity, Observer { onValidateEnabledChanged(this@PlatformListActivity, it) })
            updatedPlatforms.observe(this@PlatformListActivity, Observer { finishWithPlatforms(this@PlatformListActivity, it) })
        }

        // The default result returns the launching intent unchanged until an observer replaces it.
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onCreateOptionsMenu(menu: Menu) = menuInflater
        .inflate(R.menu.settings, menu)
        .let { true }

    /**
     * Any item other than validate, including home/up, resets the selection before the default
     * handling runs.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        // With a user, the screen stays open until updatedPlatforms emits and finishWithPlatforms
        // closes it; without one it finishes with whatever result is set.
        R.id.validate -> true.also {
            user?.let {
                viewModel.saveUserPlatforms(user!!)
            } ?: finish()
        }
        else -> viewModel.resetSelection().let { super.onOptionsItemSelected(item) }
    }

    private lateinit var validateMenuButton: MenuItem

    // Set once the validate item exists; earlier enable/disable updates are ignored.
    private var menuReady = false

    /**
     * Every time the menu is prepared, validate takes the current value of selectionValid, and is
     * disabled while that is not yet known.
     */
    override fun onPrepareOptionsMenu(menu: Menu) = true
        .also {
            menu.findItem(R.id.validate)?.apply {
                validateMenuButton = this
                isEnabled = viewModel.selectionValid.value == true
                menuReady = true
            }
        }

    /**
     * Calls made before the menu is prepared are dropped; onPrepareOptionsMenu then reads
     * selectionValid directly.
     */
    private fun setValidateEnabled(enabled: Boolean) {
        if (menuReady) {
            validateMenuButton.isEnabled = enabled
        }
    }

    /**
     * The observers call these helpers and pass the activity explicitly.
     */
    companion object {
        private fun onValidateEnabledChanged(activity: PlatformListActivity, enabled: Boolean?) {
            // A null validity leaves the button as it is.
            enabled?.let(activity::setValidateEnabled)
        }

        private fun applySelectedPlatforms(activity: PlatformListActivity, platforms: List<Platform>?) {
            // Uses a fresh Intent, so this result carries only the selection, not the "user"
            // extra; a null list becomes an empty one.
            activity.setResult(
                Activity.RESULT_OK,
                Intent()
                    .putParcelableArrayListExtra("selectedPlatforms", ArrayList(platforms ?: emptyList()))
            )

            platforms?.let { activity.user?.platforms = it }
        }

        private fun finishWithPlatforms(activity: PlatformListActivity, platforms: List<Platform>?) {
            // Writes onto the launching intent, so the result also keeps its other extras; a null
            // list stores a null extra.
            activity.intent.putParcelableArrayListExtra("selectedPlatforms", platforms?.let { ArrayList(it) })
            activity.setResult(Activity.RESULT_OK, activity.intent)
            activity.finish()
        }
    }
}
