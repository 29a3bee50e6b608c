/*
 * Lists and edits the gamemasters of the persona passed in the host activity's intent. The
 * GamemasterManageViewModel is scoped to that activity, so the activity and its fragments share
 * one instance. startLoad reads the persona and asks the view model to load it. View model events
 * then drive the screen: a refresh opens the add screen with request code 0, and its result is
 * added in onActivityResult. A user change asks for confirmation before deleting, and deleting
 * one's own entry drops the role and closes the activity.
 */
package com.talrania.persona.profile.edit.gamemaster

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.callback3.GamemasterListItem
import app.callback3.GamemasterManageViewModel
import app.callback3.UserCallback
import app.callback3.openAddGamemaster
import app.dialog.ConfirmViewModel
import app.dialog.DialogAnswersModel as DialogAnswers
import app.dialog.showConfirm
import app.list.BaseListFragment
import app.list.BaseListViewModel
import app.list.ContainerAdapter
import app.list.ContainerViewHolder
import app.list.ListSetup
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.persona.model.UserRole
import com.talrania.user.model.User

internal class GamemasterListFragment : BaseListFragment<User, GamemasterManageViewModel>() {
    override fun createAdapter(): DefaultAdapter = GamemasterAdapter()

    override fun createViewModel(): GamemasterManageViewModel {
        return ViewModelProviders.of(requireActivity()).get(GamemasterManageViewModel::class.java)
    }

    override fun createConfig(): ListSetup = GamemasterListConfig(requireContext())

    // fragment_gamemaster_list's list has the id "list" (ListContainerBinding), not "recyclerView"
    override fun getRecyclerView(): RecyclerView? = view?.findViewById(R.id.list)

    /**
     * Set in startLoad and read by the later steps here; it stays null when the intent has no
     * persona extra.
     */
    private var persona: Persona? = null

    override fun startLoad() {
        persona = activity?.intent?.getParcelableExtra("persona")

        // The branch tests the field assigned just above, not the run receiver; a mutable property
        // can't be smart cast, so explicit casts are used. A Group or Pro loads with its owner,
        // and any other persona loads by id alone.
        activity?.intent?.getParcelableExtra<Persona?>("persona")
            ?.run {
                when (persona) {
                    is Group, is Pro -> {
                        val owner = if (persona is Group) (persona as Group).owner else (persona as Pro).owner
                        viewModel.loadPersona(this.id, owner)
                    }
                    else -> viewModel.loadPersona(this.id)
                }
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            0 -> {
                // Only request code 0 with RESULT_OK and a selectedUser extra adds a gamemaster;
                // cancelled or empty results change nothing.
                if (resultCode == Activity.RESULT_OK) {
                    data?.getParcelableExtra<User?>("selectedUser")
                        ?.apply {
                            viewModel.addGamemaster(this)
                        }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.apply {
            refreshEvent.observe(this@GamemasterListFragment) { onOwnerClicked() }
            userChangedEvent.observe(this@GamemasterListFragment) { showDeleteAlert() }
            errorEvent.observe(this@GamemasterListFragment) { showErrorToast() }
            ownDeletedEvent.observe(this@GamemasterListFragment) { leaveGamemaster() }
        }

        // Dialog answers arrive through a ConfirmViewModel scoped to this fragment, and only a
        // positive answer leads to deleteGamemaster.
        ViewModelProviders.of(this)
            .get(ConfirmViewModel::class.java)
            .confirmAnswers
            .observe(this) { onRefreshRequested(it) }
    }

    private fun onRefreshRequested(answers: DialogAnswers?) {
        if (answers?.positive == true) {
            viewModel.deleteGamemaster(persona)
        }
    }

    private fun onOwnerClicked() {
        // Request code 0 matches the branch in onActivityResult; without a persona id, it returns
        // without opening anything.
        openAddGamemaster(persona?.id ?: return, 0)
    }

    private fun showDeleteAlert() {
        showConfirm(
            getString(R.string.newGroup_deleteGamemaster_alertTitle),
            getString(R.string.newGroup_deleteGamemaster_alertMessage)
        )
    }

    private fun showErrorToast() {
        showIndefiniteSnackbar(rootView, R.string.generic_error)
    }

    private fun leaveGamemaster() {
        persona?.apply {
            // The role is set on the persona object held here before the activity finishes; with a
            // null persona, the activity stays open.
            currentUserRole = UserRole("member")
            activity?.finish()
        }
    }

    /**
     * It is looked up again on every access, and requireActivity throws if the fragment is
     * detached.
     */
    private val rootView
        get() = ActivityCompat.requireViewById<View>(requireActivity(), android.R.id.content)

    inner class GamemasterAdapter : DefaultAdapter() {
        override fun getLayoutRes(viewType: Int): Int {
            return when (viewType) {
                R.id.add_gamemaster_view_type -> R.layout.item_gamemaster_empty
                else -> R.layout.item_gamemaster
            }
        }

        override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
            when (val viewType = holder.itemViewType) {
                // The add row is bound straight to the view model and config; every other row goes
                // through the superclass binding.
                R.id.add_gamemaster_view_type ->
                    holder.bind(viewModel, config)
                else ->
                    super.onBindViewHolder(holder, position)
            }
        }

        // The last argument is false only for the owner of a Group or Pro persona. With an owner
        // of id 5, user 5 gets false and user 6 gets true; a null or other persona gives true.
        override fun createItem(item: User, n: Int): Any {
            return GamemasterListItem(
                item,
                n,
                viewModel as UserCallback,
                // false only for the owner of a group or pro persona
                persona == null ||
                    when (persona) {
                        is Group -> (persona as Group).owner?.id != item.id
                        is Pro -> (persona as Pro).owner?.id != item.id
                        else -> true
                    }
            )
        }
    }

    class GamemasterListConfig(
        context: Context
    ) : ListSetup(context) {
        override fun hasEmptyView(): Boolean = false
        override fun hasErrorView(): Boolean = false
        override val isSwipeEnabled: Boolean
            get() = false
        override fun getLayoutRes(): Int = R.layout.fragment_gamemaster_list

        override fun <T> bind(
            recyclerView: RecyclerView,
            viewModel: BaseListViewModel<T>,
            adapter: ContainerAdapter<T, *>
        ) {
            super.bind(recyclerView, viewModel, adapter)

            // Runs after the base binding, so the list's nested scrolling stays off.
            recyclerView.isNestedScrollingEnabled = false
        }
    }
}
