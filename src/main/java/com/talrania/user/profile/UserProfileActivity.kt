/*
 * Hosts a profile screen. It inflates a data-bound layout, makes the toolbar the action bar, adds
 * ProfileFragment with the launch extras on first creation, and observes UserProfileViewModel for
 * block, user and tabLive events. Each tabLive value is compared with the toolbar height to fade a
 * separate title view in or out through animateTitle, and titleShown keeps a fade from repeating.
 * The result starts as cancelled and becomes RESULT_OK with profileType "user" once blockEvent
 * fires. The resumed flag, set to false at the end of onCreate, lets onResume skip reloading on
 * the first resume.
 */
package com.talrania.user.profile

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.dialog.BaseActivity
import com.talrania.R
import com.talrania.ui.widget.ObscuringToolbar
import app.databinding.ToolbarBinding
import extensions.applyUser
import app.profile.ProfileFragment
import app.profile.UserProfileViewModel

class UserProfileActivity : BaseActivity() {
    private lateinit var viewModel: UserProfileViewModel
    /**
     * Null until onCreate sets it, false until the first resume and true after that; onResume does
     * nothing while it is null.
     */
    private var resumed: Boolean? = null
    /**
     * Records whether the title is currently faded in, so repeated tabLive values on the same side
     * of the threshold start no new animation.
     */
    private var titleShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ToolbarBinding>(this, R.layout.activity_user_profile).apply {
            lifecycleOwner = this@UserProfileActivity
            // ViewModelProviders gives back the same instance for this activity and class, so the
            // binding and the observers below share one ViewModel.
            setViewModel(ViewModelProviders.of(this@UserProfileActivity).get(UserProfileViewModel::class.java))
        }
        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)

            supportActionBar?.apply {
                setDisplayShowTitleEnabled(true)
                // The action bar's own title stays empty, so the only visible title is the
                // R.id.title view that animateTitle fades.
                setTitle(null)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }
        // On recreation the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            val extras = intent.extras
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, ProfileFragment::class.java.newInstance().apply { arguments = extras }, "profile").commit()
        }
        viewModel = ViewModelProviders.of(this).get(UserProfileViewModel::class.java).apply {
            blockEvent.observe(this@UserProfileActivity) { setResult(RESULT_OK, Intent().putExtra("profileType", "user")) }
            userEvent.observe(this@UserProfileActivity) { it?.run { this@UserProfileActivity.applyUser(it) } }
            // Shows the title once the value is no larger than the toolbar height, hides it otherwise
            tabLive.observe(this@UserProfileActivity) { value ->
                if (value != null) {
                    // With a toolbar height of 168 and a value of 200 while the title is shown,
                    // the title fades out once; a later value of 150 fades it back in.
                    if (value > findViewById<ObscuringToolbar>(R.id.toolbar)!!.height) {
                        if (titleShown) {
                            titleShown = false
                            animateTitle(false)
                        }
                    } else if (!titleShown) {
                        titleShown = true
                        animateTitle(true)
                    }
                }
            }
        }
        resumed = false
        // LiveData delivers to these observers only once the activity is started, so this default
        // cannot overwrite a RESULT_OK set by blockEvent.
        setResult(RESULT_CANCELED)
    }

    override fun onBackPressed() {
        // With an empty fragment back stack the activity finishes and fades tapCover to
        // transparent over 300 ms; otherwise only the top back stack entry is popped.
        if (supportFragmentManager.backStackEntryCount == 0) {
            super.onBackPressed()
            findViewById<View>(R.id.tapCover)!!
                .animate()
                .alpha(0f)
                .setDuration(300)
                .start()
        } else supportFragmentManager.popBackStack()
    }

    // Reloads the data on every resume after the first one
    override fun onResume() {
        super.onResume()
        val resumed = this.resumed
        if (resumed == null) return
        if (resumed) viewModel.reloadData2() else this.resumed = true
    }

    private fun animateTitle(action: Boolean) {
        val targetAlpha = if (action) 1f else 0f
        val startAlpha = if (action) 0f else 1f
        ObjectAnimator
            .ofFloat(findViewById<TextView>(R.id.title), "alpha", startAlpha, targetAlpha)
            .setDuration(animationDuration)
            .apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animator: Animator) {}
                    // Sets the end alpha directly when the animation ends, so the title finishes
                    // fully shown or fully hidden.
                    override fun onAnimationEnd(animator: Animator) {
                        findViewById<TextView>(R.id.title)!!.alpha = targetAlpha
                    }

                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationStart(animator: Animator) {}
                })
            }
            .start()
    }

    /**
     * Fade length in milliseconds, used for both fade directions of the title.
     */
    private val animationDuration = 700L
}
