/*
 * Base list screen for personas. The adapter turns each item into a type-specific row view model
 * and a matching PersonaItemViewHolder, and the fragment reacts to the list view model's outputs.
 * A selected persona opens its profile unless it is disabled, in which case a deleted-profile
 * snackbar appears. Refresh events show a generic error, member counts start the common-friends
 * screen and follower counts appear in a snackbar. Subclasses supply openProfile and may replace
 * the adapter, as the group screen does.
 */
package app.persona

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.list.BaseListFragment
import app.list.ContainerAdapter
import app.list.ContainerViewHolder
import app.list.HolderLifecycleOwner
import logging.Logger2
import app.ui.view.showIndefiniteSnackbar
import commonfriends.startCommonFriends
import com.talrania.R
import com.talrania.persona.model.Game
import com.talrania.persona.model.Group
import com.talrania.persona.model.Persona
import com.talrania.persona.model.Pro
import com.talrania.user.model.User

abstract class PersonaListFragment<T : Persona, LVM : BasePersonaViewModel<T>> : BaseListFragment<T, LVM>() {

    protected abstract fun openProfile(persona: T)

    /**
     * Snackbars attach to the activity's content view; requireViewById throws if that view is
     * missing.
     */
    private fun requireRootView(): View = ActivityCompat.requireViewById(requireActivity(), android.R.id.content)

    override fun createAdapter(): ContainerAdapter<T, LVM> = PersonaItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These observers use the fragment, not its view, as owner, so they stay active across
        // view recreation.
        viewModel.personaLiveData.observe(this, Observer {
            if (it != null) {
                // Only an explicit true counts as disabled; null or false opens the profile.
                if (it.isDisabled == true) {
                    showIndefiniteSnackbar(requireRootView(), R.string.profile_deleted_message)
                } else {
                    openProfile(it)
                }
            }
        })

        // The event's value is ignored, and every emission shows the same error.
        viewModel.refreshEvent.observe(this, Observer { event ->
            showIndefiniteSnackbar(requireRootView(), R.string.generic_error)
        })

        // Null values are skipped, so only a user's id opens the common friends.
        viewModel.memberCount.observe(this, Observer {
            if (it != null) {
                startCommonFriends(it)
            }
        })

        viewModel.followerCount.observe(this, Observer {
            if (it != null) {
                showIndefiniteSnackbar(requireRootView(), it)

            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract inner class BaseItemAdapter : DefaultAdapter() {

        private val progressLayoutRes = R.layout.item_persona_progress

        /**
         * Read when the adapter is built, so the fragment must be attached by then.
         */
        private val footerMarginPx = resources.getDimensionPixelOffset(R.dimen.persona_list_vertical_margin)

        override val footerSize: Int
            get() = footerMarginPx

        /**
         * Every view type uses the same row layout.
         */
        override fun getLayoutRes(viewType: Int): Int {
            return R.layout.item_persona
        }

        override fun getProgressLayoutId(): Int = progressLayoutRes
    }

    inner class PersonaItemAdapter : BaseItemAdapter() {

        override fun createItemContent(item: T, index: Int): Any {
            Logger2.log("======> createItemViewModel index=${index}")

            // Dispatch is on the runtime type. User, Group and Game map to their own row models,
            // and anything else is cast to Pro. Users get no subscribed flag, because their row
            // model always passes false.
            return when (item) {
                is User -> UserItemViewModel(requireContext(), item, index, viewModel as PersonaListener<in User>)
                is Group -> GroupItemViewModel(
                        requireContext(),
                        item,
                        index,
                        viewModel as PersonaListener<in Group>,
                        viewModel.subscribed
                )

                is Game -> GameItemViewModel(
                        requireContext(),
                        item,
                        index,
                        viewModel as PersonaListener<in Game>,
                        viewModel.subscribed
                )

                else -> ProItemViewModel(
                        requireContext(),
                        item as Pro,
                        index,
                        viewModel as PersonaListener<in Pro>,
                        viewModel.subscribed
                )
            }
        }

        /**
         * Returns a holder for each of the four row models and null for any other value.
         */
        override fun createLifecycleHolder(
                lifecycleOwner: LifecycleOwner,
                holderInternal: ContainerViewHolder,
                itemViewModel: Any?
        ): HolderLifecycleOwner? = when (itemViewModel) {
            is UserItemViewModel -> PersonaItemViewHolder(
                    lifecycleOwner,
                    holderInternal,
                    itemViewModel
            )
            is GroupItemViewModel -> PersonaItemViewHolder(
                    lifecycleOwner,
                    holderInternal,
                    itemViewModel
            )
            is GameItemViewModel -> PersonaItemViewHolder(
                    lifecycleOwner,
                    holderInternal,
                    itemViewModel
            )
            is ProItemViewModel -> PersonaItemViewHolder(
                    lifecycleOwner,
                    holderInternal,
                    itemViewModel
            )
            else -> null
        }
    }
}
