/*
 * Edits or adds a gamertag through an autocomplete input fed from the default_gamertags string
 * array. Each change of viewModel.valid calls invalidateOptionsMenu, which re-runs
 * onPrepareOptionsMenu so validate is enabled only when valid is true. Validate passes the "user"
 * extra to viewModel.validate. An emitted gamertag then hides the keyboard, returns RESULT_OK with
 * it under "gamertag" and closes the screen.
 */
package com.talrania.user.settings.gamertag

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.user.model.GamerTag
import com.talrania.user.model.User
import app.databinding.ToolbarInputBinding as ActivityAddGamertagBinding
import app.dialog.BaseActivity
import app.gamertag.AutocompleteAdapter
import app.gamertag.GamerTagViewModel
import app.util2.hideSoftInput

class AddGamertagActivity : BaseActivity() {

    /**
     * The lazy getter is activity-scoped, so the same GamerTagViewModel comes back after a
     * configuration change.
     */
    private val viewModelLazy = lazy { ViewModelProviders.of(this).get(GamerTagViewModel::class.java) }

    private val viewModel: GamerTagViewModel
        get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ActivityAddGamertagBinding>(this, R.layout.activity_add_gamertag)
        binding.lifecycleOwner= this
        binding.setViewModel(viewModel)

        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(R.string.profileEdit_gamerTagAdd_title))
            supportActionBar.setDisplayShowHomeEnabled(true)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        val input = binding.searchInput
        val array = resources.getStringArray(R.array.default_gamertags)
        val values = array.toMutableList()
        val adapter = AutocompleteAdapter(this, R.layout.autocomplete_simple, values)
        input.setAdapter(adapter)

        viewModel.gamerTagState.observe(this, Observer { data: GamerTag? ->
            this@AddGamertagActivity.hideSoftInput()
            setResult(RESULT_OK, Intent().putExtra("gamertag", data))
            finish()
        })

        viewModel.valid.observe(this, Observer {
            invalidateOptionsMenu()
        })

        val gamertag = intent.getParcelableExtra<GamerTag>("gamertag")
        // Without a "gamertag" extra nothing is bound. bind runs only while isInitialized() is
        // false, so a retained view model keeps its state after recreation.
        if (gamertag != null) {
            if (!viewModel.isInitialized()) {
                viewModel.bind(gamertag)
            }
        }

        // This is the default result. LiveData observers receive values only once the activity is
        // started, so they can still replace it.
        setResult(RESULT_CANCELED)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.settings, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var handled = true
        when (item.itemId) {
            R.id.validate -> {
                // With no "user" extra, the tap does nothing, yet handled stays true.
                val user = intent.getParcelableExtra<User>("user")
                if (user != null) {
                    viewModel.validate(user, applicationContext)
                }
            }
            else -> {
                handled = super.onOptionsItemSelected(item)
            }
        }
        return handled
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.validate)
        // A null value, before valid has emitted, counts as invalid, so the button starts
        // disabled.
        item.setEnabled(viewModel.valid.value == true)
        return true
    }

}
