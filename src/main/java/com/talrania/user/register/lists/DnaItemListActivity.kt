/*
 * Acts as a single picker screen that shows one of three item-list fragments, chosen by the
 * integer "type" extra. The toolbar title comes from the "title" string-resource extra. The
 * activity observes selectedItemLiveData on the view model of the same kind. On an emission it
 * returns the item under "selectedItem" with RESULT_OK and finishes; otherwise the result stays
 * RESULT_CANCELED.
 */
package com.talrania.user.register.lists

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.dialog.BaseActivity
import com.talrania.R
import com.talrania.user.model.DnaItem
import cydalix.BaseDnaItemListFragment
import cydalix.DnaItemListViewModel
import cydalix.GameTypeListFragment
import cydalix.GameTypeListViewModel
import cydalix.GamerLevelListFragment
import cydalix.GamerLevelListViewModel
import cydalix.GamerTypeListFragment
import cydalix.GamerTypeListViewModel
import app.ext.extraWithDefault

class DnaItemListActivity : BaseActivity() {

    /**
     * When the extra is absent, type is 0, so the gamer-type list is shown.
     */
    private val type: Int by extraWithDefault("type", 0)

    private fun finishWithItem(item: DnaItem?) {
        setResult(Activity.RESULT_OK, Intent().putExtra("selectedItem", item))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_toolbar_fragment)

        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.apply {
                setTitle(intent.getIntExtra("title", 0))
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        // type 0: gamer types, 1: gamer levels, anything else: game types
        if (savedInstanceState == null) {
            val fragment: BaseDnaItemListFragment<*> = when (type) {
                0 -> GamerTypeListFragment()
                1 -> GamerLevelListFragment()
                else -> GameTypeListFragment()
            }
            supportFragmentManager.beginTransaction().apply {
                add(R.id.fragment_container, fragment)
                commit()
            }
        }

        // viewmodels
        val viewModel: DnaItemListViewModel = when (type) {
            0 -> ViewModelProviders.of(this).get(GamerTypeListViewModel::class.java)
            1 -> ViewModelProviders.of(this).get(GamerLevelListViewModel::class.java)
            else -> ViewModelProviders.of(this).get(GameTypeListViewModel::class.java)
        }
        // A null item still finishes with RESULT_OK. LiveData replays a held value to a new
        // observer once the activity is started, so after recreation an earlier selection finishes
        // the activity immediately.
        viewModel.selectedItemLiveData.observe(this,
                Observer<DnaItem?> { this.finishWithItem(it) })

        // LiveData delivers only after onCreate, once the activity is started, so a selection's
        // RESULT_OK is never overwritten by this default.
        setResult(Activity.RESULT_CANCELED)
    }
}
