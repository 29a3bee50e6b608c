/*
 * Base list fragment for TitledViewModel screens: createConfig supplies a config that inflates the
 * titled horizontal list layout, and onCreate ties the view model's refresh event to opening the
 * mix top list for its mixId.
 */
package app.mixlist

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.Observer
import app.list.ListSetup
import app.share.ImageBaseFragment
import com.talrania.R
import com.talrania.mixtop.content.launchMixTopList

abstract class BaseListFragment<T : Any, LVM : TitledViewModel<T>>
    : ImageBaseFragment<T, LVM>() {


    class TitledListConfig(context: Context) : ListSetup(context) {

        override fun getLayoutRes(): Int = layoutId

        /**
         * Swipe and orientation read private fields that nothing in this class assigns, so they
         * stay false and 0.
         */
        override val isSwipeEnabled: Boolean
            get() = showEmptyState

        override val orientation: Int
            get() = itemCount

        private val layoutId: Int = R.layout.horizontal_list_with_title

        private var itemCount = 0

        private var showEmptyState = false

    }


    override fun createConfig(): ListSetup {
        val context = requireContext()
        return TitledListConfig(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the fragment as owner, this observer stays subscribed after the view is torn down.
        viewModel.refreshEvent.observe(this, Observer {
            val  activity = requireActivity()
            activity.launchMixTopList(viewModel.mixId)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
