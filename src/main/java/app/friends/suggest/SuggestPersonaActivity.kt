/*
 * Shows a selectable list of users and sends suggestions for the persona passed in the "persona"
 * extra; for a group whose private flag is true, the title uses the invite text instead.
 * loadInitialData reads the persona and binds it to the view model. The adapter builds one item
 * per user, each with its current selection state. When the selection changes, the options menu is
 * rebuilt so the send item is enabled only while users are selected. The result event either
 * closes the screen or shows an error snackbar. Subclasses supply the concrete persona and view
 * model types.
 */
package app.friends.suggest

import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.core.app.ActivityCompat

import com.talrania.R
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.user.model.User

import app.list.BaseListActivity
import app.ui.view.showIndefiniteSnackbar

import java.util.LinkedHashMap

abstract class SuggestPersonaActivity<T : Persona, LVM : SuggestPersonaViewModel<T>> :
    BaseListActivity<User, LVM>() {

    override fun createContentHelper() = object : ActivityContent() {

        override fun getLayoutRes(): Int = R.layout.activity_suggest_persona

        override val isSwipeEnabled = false

        // Gets the invite title only when the extra is a Group whose private flag is exactly true;
        // a null flag, a public group or any non-group persona gets the suggest title.
        override fun getTitleRes() =
            if (intent.getParcelableExtra<Parcelable>("persona") is Group) {
                val p = intent.getParcelableExtra<Parcelable>("persona") as Group
                if (p.`private` == true) {
                    R.string.profile_invit_button
                } else R.string.profile_suggest_button
            } else R.string.profile_suggest_button

    }

    @Suppress("UNCHECKED_CAST")
    override fun loadInitialData() {
        // With no Persona extra the method returns and nothing is bound. The cast to T is
        // unchecked, so the persona's subtype is not verified here.
        val persona = intent.getParcelableExtra<Parcelable>("persona") as? Persona ?: return
        viewModel.bindPersona(persona as T)
    }

    override fun createAdapter() = object : ListAdapterBase() {

        override fun getLayoutRes(viewType: Int): Int = R.layout.item_user_suggest

        val decorationBottomSpaceSize: Int =
            resources.getDimensionPixelOffset(R.dimen.persona_suggest_list_bottom_padding)

        // Reads the selection state from the view model when the item is built and passes the view
        // model in so the item can report selection changes back.
        override fun createItem(friend: User, index: Int) =
            UserItemViewModel(friend, index, viewModel.isSelected(friend), viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Ignores the observed value; invalidating the menu makes onPrepareOptionsMenu read
        // hasSelection again.
        viewModel.hasSelection.observe(this) { hasSelection ->
            invalidateOptionsMenu()
        }

        // On true the send succeeded and the screen closes. On false or null an indefinite error
        // snackbar is shown and the user stays on the list.
        viewModel.resultEvent.observe(this) {
            if (it == true) {
                onBackPressed()
            } else {
                showIndefiniteSnackbar(contentView, R.string.generic_error)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.suggest_persona, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.send) {
            viewModel.sendSuggestions()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Send is enabled only when hasSelection is exactly true, so an unset value leaves it
        // disabled.
        menu?.findItem(R.id.send)?.isEnabled = viewModel.hasSelection.value == true
        return true
    }

    //<editor-fold desc="View cache">
    private val contentView: View
        get() = ActivityCompat.requireViewById(this, android.R.id.content)
    //</editor-fold>
}
