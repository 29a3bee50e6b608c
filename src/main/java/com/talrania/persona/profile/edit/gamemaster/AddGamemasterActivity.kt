/*
 * Runs a search screen for picking a gamemaster on top of UserRelationActivity, with a
 * GamemasterSearchViewModel scoped to this activity. When the view model sends a refresh event,
 * the screen closes through the superclass's back handling. After the base onCreate has set up the
 * binding, the search field's text is restyled.
 */
package com.talrania.persona.profile.edit.gamemaster

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.callback3.GamemasterSearchViewModel
import app.databinding.SearchListBinding
import app.ext.loadFont
import com.talrania.R
import com.talrania.persona.profile.edit.UserRelationActivity

class AddGamemasterActivity : UserRelationActivity<GamemasterSearchViewModel>() {
    override fun createViewModel(): GamemasterSearchViewModel {
        return ViewModelProviders.of(this).get(GamemasterSearchViewModel::class.java).apply {
            // Every refresh event closes the screen this way, whatever its payload.
            getRefreshEvent().observe(this@AddGamemasterActivity) { super.onBackPressed() }
        }
    }

    override fun createContentHelper(): ActivityContent {
        return object : ActivityContent() {
            override val isSwipeEnabled = false
            override fun getLayoutRes() = R.layout.activity_add_gamemaster
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copied to a local val so that the is-check below can smart cast it; a property read
        // could not be smart cast.
        val binding = binding
        if (binding is SearchListBinding) {
            binding.searchView?.findViewById<TextView>(R.id.search_src_text)?.apply {
                // The typeface is applied inside the loadFont callback, separately from the
                // colours set below.
                this@AddGamemasterActivity.loadFont(R.font.exo_semibold) { typeface = it }
                setTextColor(Color.WHITE)
                setHintTextColor(Color.WHITE)
            }
        }
    }
}
