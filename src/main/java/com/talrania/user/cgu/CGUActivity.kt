/*
 * Shows the terms screen. It inflates activity_cgu with data binding and gets the activity-scoped
 * TermsViewModel, loading the terms only when the view model is not yet initialized. It then binds
 * the view model and installs the toolbar as the action bar with a title and up navigation.
 */
package com.talrania.user.cgu

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import app.dialog.BaseActivity
import com.talrania.R
import app.databinding.ToolbarBinding2
import app.terms.TermsViewModel

class CGUActivity : BaseActivity() {
  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    val binding = DataBindingUtil.setContentView<ToolbarBinding2>(this, R.layout.activity_cgu)
    val viewModel = ViewModelProviders.of(this).get<TermsViewModel>(TermsViewModel::class.java)
    // The activity-scoped view model survives recreation, so the terms are not reloaded then.
    if (!viewModel.isInitialized()) {
      viewModel.loadTerms(baseContext)
    }
    binding.setViewModel(viewModel)
    val toolbar = binding.toolbar
    // supportActionBar stays null until this call, so it must come before the apply block.
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
      setTitle(R.string.cgu_title)
      setDisplayHomeAsUpEnabled(true)
      setDisplayShowHomeEnabled(true)
    }
  }
}
