/*
 * Shows the members of one persona, given by type and id in the fragment arguments, and lets the
 * user unban one after confirming. startLoad passes the id to
 * PersonaMembersViewModel.loadForPersona. Each UserRelation row is a MemberRelationItem that
 * reports its actions back to that view model. A selected user opens a confirm dialog, and a
 * positive answer calls unban. The view model's unbannedUser event opens that user's profile.
 */
package app.members

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.dialog.DialogAnswersModel as DialogAnswers
import app.dialog.ConfirmViewModel as DialogViewModel
import app.dialog.showConfirm
import app.ext.argument
import app.ext.argumentWithDefault
import app.list.BaseListFragment
import app.list.ListSetup
import app.persona.ui.MemberRelationItem
import app.persona.ui.UserActionListener
import app.profile.startProfileFromFragment
import com.talrania.R
import com.talrania.persona.model.UserRelation
import com.talrania.user.model.User

class PersonaMembersFragment : BaseListFragment<UserRelation, PersonaMembersViewModel>() {
    private val personaType: String? by argument("personaType")
    /**
     * The value is -1 when the bundle has no personaId entry.
     */
    private val personaId: Int by argumentWithDefault("personaId", -1)

    override fun startLoad() {
        // Each call makes the view model build a new pager for this id.
        viewModel.loadForPersona(personaId)
    }

    override fun createAdapter() = object : DefaultAdapter() {
        override fun getLayoutRes(viewType: Int): Int = R.layout.item_persona_member
        override fun createItemContent(item: UserRelation, position: Int): Any {
            return MemberRelationItem(item, position, false, viewModel as UserActionListener)
        }
    }

    override fun createViewModel(): PersonaMembersViewModel =
        ViewModelProviders.of(requireActivity()).get(PersonaMembersViewModel::class.java)

    override fun createConfig(): ListSetup = PersonaEmptyState(requireContext())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            selectedUser.observe(this@PersonaMembersFragment, showUnbanDialog())
            unbannedUser.observe(this@PersonaMembersFragment, showUserActions())
        }

        ViewModelProviders.of(this).get(DialogViewModel::class.java).confirmAnswers
            .observe(this, reloadIfRequested())
    }

    private fun showUnbanDialog() = Observer<User> {
        val user = it ?: return@Observer
        // Any type other than "group", null included, gets the pro text; for example "page" shows
        // R.string.pro_unban_text.
        val message = if (personaType == "group")
            R.string.group_unban_text else R.string.pro_unban_text
        showConfirm(getString(R.string.profil_unban_title, user.name), getString(message))
    }

    private fun showUserActions() = Observer<User> { it?.let { startProfileFromFragment(it) } }

    private fun reloadIfRequested() = Observer<DialogAnswers> {
        if (it?.positive == true) {
            viewModel.unban()
        }
    }

    companion object {

        /**
         * Both values go into the bundle as given, nulls included, under the same keys the
         * delegates above read.
         */
        fun newInstance(personaType: String?, personaId: Int?): Fragment {
            val bundle = bundleOf("personaType" to personaType, "personaId" to personaId)

            // Class.newInstance uses the public no-argument constructor and then attaches the
            // bundle.
            return PersonaMembersFragment::class.java.newInstance().apply { arguments = bundle }
        }
    }


    class PersonaEmptyState(context: Context) : ListSetup(context) {
        override val emptyIcon: Int = R.drawable.ic_empty_ban
        override val emptyText: Int = R.string.generic_banMembersCount_label_none
    }
}
