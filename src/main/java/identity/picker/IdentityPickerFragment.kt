/*
 * Fragment that lists personas so the user can pick an identity. newInstance packs the position,
 * the content context and a widget id into the arguments. startLoad reads them and opens the
 * activity-scoped view model, which supplies the rows and receives every row's taps. A position of
 * 1 turns on a bottom-up layout. It also tracks the height of a widget in the container to place
 * the progress indicator. The adapter builds an IdentityItem for each persona and gives the
 * trailing dummy entry its own layout.
 */
package identity.picker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.databinding.ObservableFloat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProgressListBinding
import app.ext.argumentWithDefault
import app.ext.findViewByIdRecursive
import app.list.BaseListFragment
import app.list.ListSetup
import com.talrania.R
import com.talrania.persona.model.Persona
import compose.ContentContext

class IdentityPickerFragment : BaseListFragment<Persona, IdentityPickerViewModel>() {

    companion object {
        private const val POSITION = "position"
        private const val CONTENT_CREATION_CONTEXT = "contentCreationContext"
        private const val MESSAGE_BLOCK_ID = "messageBlockId"

        /**
         * position sets the mode, and 1 turns on the reversed layout and the offset tracking.
         * widgetId may be View.NO_ID, and then no view is tracked.
         */
        fun newInstance(position: Int, contentCreationContext: ContentContext, @IdRes widgetId: Int): IdentityPickerFragment {
            val arguments = bundleOf(
                    POSITION to position,
                    CONTENT_CREATION_CONTEXT to contentCreationContext,
                    MESSAGE_BLOCK_ID to widgetId
            )
            return IdentityPickerFragment().apply { this.arguments = arguments }
        }
    }

    /**
     * Is 0 when the argument is absent. The same value is handed to the view model as its mode.
     */
    private val position by argumentWithDefault(POSITION, 0)
    /**
     * Bound to the progress binding in onCreateView and updated by the layout listener, so the
     * indicator follows the tracked view's height.
     */
    private val indicatorOffset = ObservableFloat()

    override fun startLoad() {
        // If the arguments or the context are missing, open is skipped.
        arguments?.getParcelable<ContentContext?>(CONTENT_CREATION_CONTEXT)
                ?.let { viewModel.open(position, it) }
    }

    override fun createAdapter() = PickerAdapter()

    override fun createViewModel(): IdentityPickerViewModel {
        // Scoped to the activity, so this instance is shared with any other user of this class in
        // that activity.
        return ViewModelProviders.of(requireActivity()).get(IdentityPickerViewModel::class.java)
    }

    override fun createConfig(): ListSetup {
        return PickerLayout(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (position == 1) {
            // getInt yields 0 when the key is missing. NO_ID is filtered out so that no lookup
            // runs for it.
            val widgetId = arguments?.getInt(MESSAGE_BLOCK_ID)?.takeIf { it != View.NO_ID }
            widgetId?.let { container?.findViewByIdRecursive<View>(it) }
                    ?.addOnLayoutChangeListener { view, _, top, _, bottom, _, _, _, _ ->
                        val avatarSize = view.resources.getDimension(R.dimen.identity_avatar_size)
                        val margin = view.resources.getDimension(R.dimen.identity_default_margin)
                        // Height minus margin minus avatar size. For example, a 200px view with a
                        // 16px margin and a 48px avatar gives 136.
                        indicatorOffset.set(bottom - top - margin - avatarSize )
                    }
        }

        val view = super.onCreateView(inflater, container, savedInstanceState)
        // binding is only available after super.onCreateView, so the offset is bound here. Layouts
        // whose binding is not a ProgressListBinding get no offset.
        val binding = binding
        if (binding is ProgressListBinding) {
            binding.setProgress(indicatorOffset)
        }
        return view
    }

    /**
     * Inner class so it can read position. Swiping and item animations are both turned off for the
     * picker.
     */
    inner class PickerLayout(context: Context) : ListSetup(context) {
        override fun getLayoutRes() = R.layout.fragment_identity_selection
        // Single selection lists the identities from the bottom up
        override val isReverseLayout = position == 1
        override val isSwipeEnabled = false
        override val itemAnimator: RecyclerView.ItemAnimator? = null
    }

    inner class PickerAdapter : DefaultAdapter() {
        override fun createItemContent(item: Persona, position: Int) : IdentityItem {
            // The cast works because IdentityPickerViewModel implements IdentityPickerListener, so
            // row taps reach the shared model.
            return IdentityItem(requireContext(), item, position, viewModel as IdentityPickerListener)
        }

        override fun getLayoutRes(viewType: Int): Int {
            return when (viewType) {
                // The dummy entry that the view model appends uses its own layout, and every other
                // row uses item_identity.
                R.id.dummy_identity_view_type -> R.layout.item_dummy_identity
                else -> R.layout.item_identity
            }
        }
    }
}
