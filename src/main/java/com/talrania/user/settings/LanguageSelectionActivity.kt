/*
 * Lists locales for the user to pick an app language, and marks the row equal to
 * viewModel.systemLocale. When the view model publishes a selected locale, a confirm dialog opens,
 * and each of its texts is looked up with that locale. A positive answer from the activity-scoped
 * ConfirmViewModel calls doChangeLanguage. The view model's restart event then relaunches
 * HomeActivity in a fresh task.
 */
package com.talrania.user.settings

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import com.talrania.home.HomeActivity
import app.dialog.ConfirmViewModel
import app.dialog.showConfirmWithButtonsInActivity
import app.ext.getLocalizedString
import app.list.BaseListActivity
import profile.LocaleActionListener
import profile.ItemState
import profile.LanguageViewModel
import java.util.Locale

class LanguageSelectionActivity : BaseListActivity<Locale, LanguageViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the inherited viewModel once, so the three observers below share one reference.
        val viewModel = viewModel
        viewModel.getSelectedLocale().observe(this, Observer<Locale?> { locale ->
            if (locale != null) {
                showConfirmWithButtonsInActivity(
                        getLocalizedString(applicationContext, locale, R.string.profileEdit_lang_placeholder),
                        getLocalizedString(applicationContext, locale, R.string.language_change_confirmation),
                        null,
                        getLocalizedString(applicationContext, locale, R.string.general_ok),
                        getLocalizedString(applicationContext, locale, R.string.general_cancel))
            }
        })

        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
        // Together they finish every activity in the task, this one included, before HomeActivity
        // starts.
        viewModel.getRestartEvent().observe(this, Observer {
            // Restart on the home screen with a cleared back stack in a new task
            val extras = Bundle()
            startActivity(Intent(this@LanguageSelectionActivity, HomeActivity::class.java)
                    .putExtras(extras)
                    .setData(null)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        })

        // This is obtained with ViewModelProviders.of(this), so it is the one ConfirmViewModel
        // instance for this activity. Null answers and answers with positive false are ignored, so
        // cancelling leaves the language unchanged.
        ViewModelProviders.of(this).get(ConfirmViewModel::class.java).confirmAnswers.observe(this, Observer { answers ->
            if (answers != null) {
                if (answers.positive) {
                    viewModel.doChangeLanguage()
                }
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    override fun createViewModel(): LanguageViewModel =
            ViewModelProviders.of(this).get(LanguageViewModel::class.java)

    override fun createContentHelper(): ActivityContent {
        return object : ActivityContent() {
            override fun getTitleRes(): Int {
                return R.string.profileEdit_lang_placeholder
            }

            fun isSelected(): Boolean {
                return false
            }
        }
    }

    override fun createAdapter(): ListAdapterBase {
        return object : ListAdapterBase() {
            /**
             * Every row uses the same layout, whatever its position.
             */
            override fun getLayoutRes(position: Int) = R.layout.item_language_settings

            /**
             * The row is marked selected when its Locale equals viewModel.systemLocale, so at
             * most the matching locale shows as checked.
             */
            override fun createItemContent(item: Locale, position: Int): Any? {
                return ItemState(
                        item,
                        position,
                        viewModel.systemLocale == item,
                        viewModel as LocaleActionListener)
            }
        }
    }
}
