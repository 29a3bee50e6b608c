/*
 * Lists blocked users and lets the user unblock one after confirming. The adapter wraps each User
 * in a UserRelation marked "blocked" and shows it as a MemberRelationItem, whose actions go to the
 * activity-scoped BlockedUsersViewModel. When that view model publishes a selected user, a confirm
 * dialog opens. A positive answer, read from the fragment-scoped ConfirmViewModel, calls
 * changeUserStatus. A later statusChanged event sets the activity result to RESULT_OK.
 */
package app.members

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.dialog.DialogAnswersModel as DialogAnswers
import app.dialog.ConfirmViewModel as DialogViewModel
import app.dialog.showConfirm
import app.list.BaseListFragment
import app.list.ListSetup
import app.persona.ui.MemberRelationItem
import app.persona.ui.UserActionListener
import com.talrania.R
import com.talrania.persona.model.UserRelation
import com.talrania.user.model.User

class BlockedPersonaFragment : BaseListFragment<User, BlockedUsersViewModel>() {

    override fun startLoad() {
        viewModel.onStart()
    }

    override fun createAdapter() = object : DefaultAdapter() {
        override fun getLayoutRes(viewType: Int): Int = R.layout.item_persona_member
        override fun createItemContent(item: User, position: Int): Any {
            val relation = UserRelation(item.id, item, false, "blocked")
            // Item actions reach the view model through this cast, so it must implement
            // UserActionListener.
            return MemberRelationItem(relation, position, false, viewModel as UserActionListener)
        }
    }

    override fun createViewModel(): BlockedUsersViewModel =
        ViewModelProviders.of(requireActivity()).get(BlockedUsersViewModel::class.java)

    override fun createConfig(): ListSetup = BlockedEmptyState(requireContext())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            selectedUserData.observe(this@BlockedPersonaFragment, showUnblockDialog())
            statusChanged.observe(this@BlockedPersonaFragment, onUnblocked())
        }

        // Dialog answers are read from a ConfirmViewModel scoped to this fragment, not to the
        // activity.
        ViewModelProviders.of(this).get(DialogViewModel::class.java).confirmAnswers
            .observe(this, reloadIfRequested())
    }

    private fun showUnblockDialog() = Observer<User> {
        // A null user is ignored, so no dialog is shown.
        val user = it ?: return@Observer
        val message = R.string.gamer_unblock_text
        showConfirm(getString(R.string.profil_unblock_title, user.name), getString(message))
    }

    private fun onUnblocked() = Observer<Unit> {
        // If the fragment is detached, activity is null and no result is set.
        activity?.setResult(Activity.RESULT_OK)
    }

    private fun reloadIfRequested() = Observer<DialogAnswers> {
        if (it?.positive == true) {
            viewModel.changeUserStatus()
        }
    }

    class BlockedEmptyState(context: Context) : ListSetup(context) {
        override val emptyIcon: Int = R.drawable.ic_empty_ban
        override val emptyText: Int = R.string.generic_blockedMembersCount_label_none
    }
}
