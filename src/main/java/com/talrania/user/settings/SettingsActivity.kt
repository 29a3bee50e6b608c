/*
 * Hosts a two-page pager of profile and account fragments over one activity-scoped
 * UserProfileViewModel, and returns the edited user to the caller. The validate menu item mirrors
 * viewModel.saveEnabled: propertyCallback pushes each change, and onPrepareOptionsMenu captures
 * the item and sets its state. Tapping validate calls saveProfile(true). A later profileUpdates
 * emission sets RESULT_OK with the user and closes the screen.
 */
package com.talrania.user.settings

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talrania.R
import com.talrania.user.model.User
import app.databinding.PagerToolbarBinding as ActivitySettingsBinding
import app.dialog.BaseActivity
import profile.AccountFragment
import profile.SettingsFragment as ProfileFragment
import profile.UserProfileViewModel
import app.ui.view.showIndefiniteSnackbar

class SettingsActivity : BaseActivity() {

    private lateinit var databinding: ActivitySettingsBinding
    private lateinit var pager: ViewPager
    private lateinit var validateMenuButton: MenuItem
    /**
     * Guards validateMenuButton. That lateinit field is set only in onPrepareOptionsMenu, and a
     * saveEnabled change arriving before then would otherwise throw
     * UninitializedPropertyAccessException.
     */
    private var menuReady: Boolean = false

    private val propertyCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
            updateValidateButton()
        }
    }

    /**
     * Created on first access and scoped to this activity, so edits survive a configuration
     * change.
     */
    private val viewModelLazy = lazy { ViewModelProviders.of(this).get(UserProfileViewModel::class.java) }

    private val viewModel: UserProfileViewModel
        get() = viewModelLazy.value

    private val contentRoot: View
        get() = ActivityCompat.requireViewById(this, android.R.id.content)

    fun createPagerAdapter(): PagerAdapter {
        return object : FragmentStatePagerAdapter(supportFragmentManager) {

            override fun getPageTitle(position: Int): String {
                val title: String = if (position == 0) {
                    getString(R.string.profileEdit_myProfile_button)
                } else {
                    getString(R.string.profileEdit_myAccount_button)
                }
                return title.uppercase(java.util.Locale.getDefault())
            }

            override fun getCount(): Int = 2

            /**
             * FragmentStatePagerAdapter may destroy off-screen pages and call this again, so each
             * call builds a new fragment.
             */
            override fun getItem(position: Int): Fragment {
                return if (position == 0) ProfileFragment.newInstance()
                else AccountFragment.newInstance()
            }
        }
    }

    fun updateValidateButton() {
        if (menuReady) {
            validateMenuButton.setEnabled(viewModel.saveEnabled.get())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivitySettingsBinding>(this, R.layout.activity_settings)
        binding.lifecycleOwner = this

        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(R.string.settings_title))
            supportActionBar.setDisplayShowHomeEnabled(true)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        this.databinding = binding
        this.databinding.setStateModel(viewModel)

        viewModel.profileUpdates.observe(this, Observer { data: User? ->
            setResult(RESULT_OK, Intent().putExtra("user", data))
            finish()
        })
        // Unlike profileUpdates, this keeps the screen open and only replaces the pending result.
        // A later back press therefore still returns the latest user.
        viewModel.userUpdates.observe(this, Observer { data: User? ->
            setResult(RESULT_OK, Intent().putExtra("user", data))
        })

        viewModel.errorMessage.observe(this, Observer { data: Int? ->
            if (data != null) {
                showIndefiniteSnackbar(contentRoot, data)
            }
        })

        // Without a "user" extra, no pager adapter is set and the saveEnabled callback is never
        // added.
        val user: User? = intent.getParcelableExtra<User>("user")
        if (user != null) {
            // initUser runs only while isInitialized() is false, so a retained view model is not
            // reseeded from the intent after recreation.
            if (!viewModel.isInitialized()) {
                viewModel.initUser(user)
            }
            pager = findViewById<ViewPager>(R.id.pager)!!
            pager.adapter = createPagerAdapter()

            viewModel.saveEnabled.addOnPropertyChangedCallback(propertyCallback)
        }

        // LiveData delivers to observers only once the activity is started. This default is
        // therefore set before any observer above can replace it with RESULT_OK.
        setResult(RESULT_CANCELED)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.settings, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        // Other item ids go to the base class, and its answer is returned.
        when (item.itemId) {
            R.id.validate -> viewModel.saveProfile(true)
            else -> handled = super.onOptionsItemSelected(item)
        }
        return handled
    }

    /**
     * Runs before the menu is shown and again after each invalidation, so the captured item and
     * its enabled state are refreshed each time.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.validate)
        if (item != null) {
            validateMenuButton = item
            validateMenuButton.setEnabled(viewModel.saveEnabled.get())
            menuReady = true
        }
        return true
    }

    override fun onDestroy() {
        // saveEnabled lives in a view model that can outlive this activity. The callback is
        // removed so it stops referencing a destroyed activity.
        viewModel.saveEnabled.removeOnPropertyChangedCallback(propertyCallback)
        super.onDestroy()
    }

    companion object

}
