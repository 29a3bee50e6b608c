/*
 * Drives one screen of a multi-step registration flow: a subclass supplies the layout, the next
 * screen and the view model, and this base wires them together. In onCreate the layout is
 * data-bound to the view model, then three LiveData streams are observed: result advances the
 * flow, submitEnabled refreshes the options menu and errorMessage shows a snackbar. The Next menu
 * item calls submit on the view model. When its result arrives, a submitted model opens the home
 * screen on a fresh task; otherwise an analytics event may be sent and the next step starts.
 * viewModel must be assigned before the toolbar and menu callbacks read it.
 */
package app.errors

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.core.TagManager
import app.dialog.BaseActivity
import app.ext.initialize
import app.ext.startActivity
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R
import com.talrania.home.HomeActivity
import com.talrania.persona.model.FollowedProfiles
import com.talrania.user.register.personas.RegisterGroupsActivity
import com.talrania.user.register.personas.RegisterStartingProsActivity
import kotlin.reflect.KClass

abstract class RegisterBaseActivity<T : Any, VM: BaseRegisterViewModel<T>> : BaseActivity() {

    private val contentView: View
        get() = ActivityCompat.requireViewById(this, android.R.id.content)

    @get:LayoutRes
    protected abstract val layoutId: Int
    @get:StringRes
    protected open val titleRes: Int
        get() = R.string.login_tab_register

    protected abstract val nextActivity: KClass<out RegisterBaseActivity<*, *>>
    protected lateinit var viewModel: VM
    protected abstract fun createViewModel(): VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding may be null, so every use below is null-safe. The view model is handed to
        // the layout through its generated variable id, and lifecycleOwner lets LiveData
        // expressions in the layout update.
        val binding: ViewDataBinding? = DataBindingUtil.setContentView<ViewDataBinding>(this, layoutId)
        val vm = createViewModel()
        binding?.setVariable(21, vm)
        binding?.lifecycleOwner = this

        vm.result.observe(this) { result ->
            if (vm.isSubmitted) {
                initialize(applicationContext)
                val bundle = Bundle()
                // NEW_TASK combined with CLEAR_TASK removes every registration screen from the
                // back stack, so pressing back from home cannot return into the flow.
                val intent = Intent(this, HomeActivity::class.java).putExtras(bundle).setData(null)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(intent, null)

            } else {
                // The event depends on which screen comes next. The count comes from result only
                // when it is a FollowedProfiles, and is 0 otherwise; for example, three followed
                // games send nb_games_register as "3".
                if (nextActivity.java.name == RegisterGroupsActivity::class.java.name) {
                    TagManager.newDataLayer().event("register_validate_games")
                        .put("nb_games_register", ((result as? FollowedProfiles)?.games?.size ?: 0) .toString())
                        .send()
                } else if (nextActivity.java.name == RegisterStartingProsActivity::class.java.name) {
                    TagManager.newDataLayer().event("register_validate_groups")
                        .put("nb_groups_register", ((result as? FollowedProfiles)?.groups?.size ?: 0) .toString())
                        .send()
                }
                // A Parcelable result travels to the next step under the registerInfo key; any
                // other result starts that step with an empty bundle.
                startActivity(
                    nextActivity,
                    if (result is Parcelable) bundleOf("registerInfo" to result) else Bundle()
                )
            }
        }

        vm.submitEnabled.observe(this) {
            // Makes onPrepareOptionsMenu run again so the Next item's enabled state follows
            // submitEnabled.
            invalidateOptionsMenu()
        }

        vm.errorMessage.observe(this) {
            if (it != null)
                showIndefiniteSnackbar(contentView, it)
        }

        // The toolbar block below and the menu callbacks read this lateinit field, so it must be
        // set before them.
        viewModel = vm

        findViewById<Toolbar?>(R.id.toolbar)?.let {
            setSupportActionBar(it)
            supportActionBar?.apply {
                setTitle(titleRes)
                // Up navigation is shown only when isSubmitEnabled holds at creation time; the
                // value is not read again later.
                setDisplayHomeAsUpEnabled(viewModel.isSubmitEnabled)
                setDisplayShowHomeEnabled(viewModel.isSubmitEnabled)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.next_step, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Next only triggers submit; navigation happens afterwards through the result
            // observer.
            R.id.next -> {
                viewModel.submit()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.next)?.apply {
            // A null submitEnabled value counts as disabled. The title switches to the finish
            // label once the model reports that it is submitted.
            isEnabled = viewModel.submitEnabled.value == true
            setTitle(
                if (viewModel.isSubmitted) R.string.register_button_finish
                else R.string.general_button_next
            )
        }
        return true
    }

    override fun onBackPressed() {
        // Back presses are ignored while isSubmitEnabled is false, which keeps the user on this
        // step.
        if (viewModel.isSubmitEnabled)
            super.onBackPressed()
    }

}
