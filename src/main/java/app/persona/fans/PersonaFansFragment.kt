/*
 * Lists the users related to a persona on top of BaseListFragment, with PersonaFansViewModel
 * supplying the pages. The persona travels as the "persona" argument from newInstance and is read
 * in startLoad, which points the view model at its id. Observers registered in onCreate react to a
 * user emitted by the view model and show a generic error on refresh events. The inner adapter
 * wraps each user in a UserItemViewModel whose listener is the view model.
 */
package app.persona.fans

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import app.list.BaseListFragment
import app.list.ContainerViewHolder
import app.list.ListSetup
import app.persona.PersonaItemViewHolder
import app.persona.PersonaListener
import app.persona.UserItemViewModel
import app.profile.startProfileFromFragment
import app.ui.view.showIndefiniteSnackbar
import com.talrania.R
import com.talrania.persona.model.Persona
import com.talrania.user.model.User

class PersonaFansFragment
    : BaseListFragment<User, PersonaFansViewModel>() {

    companion object Factory {
        fun newInstance(persona: Persona?): PersonaFansFragment {
            // The persona, possibly null, is kept as a Parcelable argument so it is restored with
            // the fragment.
            return PersonaFansFragment::class.java.newInstance().apply {
                arguments = bundleOf("persona" to persona)
            }
        }
    }

    override fun createConfig(): ListSetup {
        return EmptyStateInfo(requireContext())
    }

    override fun createAdapter(): DefaultAdapter {
        return PersonaFansAdapter()
    }

    override fun createViewModel(): PersonaFansViewModel {
        return ViewModelProviders.of(this)
                .get(PersonaFansViewModel::class.java)
    }

    override fun startLoad() {
        // With no persona argument, initForPersona is never called.
        val persona = arguments
                ?.getParcelable<Persona>("persona")

        if (persona != null) {
            viewModel.initForPersona(persona.id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(viewModel) {
            // open the profile of the selected user, unless it is deleted or blocked
            personaLiveData.observe(this@PersonaFansFragment, ::handleUserChanged)

            // Every refresh event shows the same generic message, since it carries no details.
            refreshEvent.observe(this@PersonaFansFragment, ::showGenericError)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun rootView(): View {
        // Snackbars anchor to the activity's content view, not the fragment's own view, and
        // requireViewById throws if that view is missing.
        return ActivityCompat.requireViewById(
            requireActivity(),
            android.R.id.content
        )
    }

    private fun handleUserChanged(user: User?) {
        // Disabled is checked before blocked, so a user who is both gets the deleted message; null
        // flags count as false, and a null user does nothing.
        if (user != null) {
            if (user.isDisabled == true) {
                showIndefiniteSnackbar(rootView(), R.string.profile_deleted_message)
            } else if (user.isBlocked == true) {
                showIndefiniteSnackbar(rootView(), R.string.profile_gamer_block_message)
            } else {
                // start a new profile
                startProfileFromFragment(user)
            }
        }
    }

    private fun showGenericError(unit: Unit) {
        showIndefiniteSnackbar(rootView(), R.string.generic_error)
    }

    inner class PersonaFansAdapter : DefaultAdapter() {
        override fun createItemContent(item: User, position: Int): UserItemViewModel {
            // The view model receives item events as a PersonaListener.
            return UserItemViewModel(
                requireContext(),
                item,
                position,
                viewModel as PersonaListener<in User>
            )
        }

        override fun getLayoutRes(position: Int): Int {
            return R.layout.item_persona
        }

        override fun getProgressLayoutId() = R.layout.item_persona_progress
        /**
         * This is read once when the adapter is constructed, which needs the fragment attached to
         * get resources.
         */
        override val footerSize = resources.getDimensionPixelOffset(
                R.dimen.persona_list_vertical_margin
        )

        override fun createLifecycleHolder(
            lifecycleOwner: LifecycleOwner,
            holder: ContainerViewHolder,
            model: Any?
        ): PersonaItemViewHolder<User>? {
            // A null model, or a model of any other type, yields no lifecycle holder.
            return model?.let {
                if (it is UserItemViewModel) {
                    PersonaItemViewHolder(
                        lifecycleOwner,
                        holder,
                        it
                    )
                } else {
                    null
                }
            }
        }
    }

    class EmptyStateInfo(context: Context) : ListSetup(context) {
        override val emptyText = R.string.profile_fans_label_none

        override val emptyIcon = R.drawable.ic_empty_ban
    }

}
