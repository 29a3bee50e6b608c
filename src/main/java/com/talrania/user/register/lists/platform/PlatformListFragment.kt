/*
 * Shows platforms from PlatformViewModel as a list with header rows. The view model is scoped to
 * the host activity, so selections made through each PlatformItem go to the same instance the
 * activity obtains with ViewModelProviders.of(this). The adapter picks a layout and binding from
 * the view type. The list config turns off swiping and item animation.
 */
package com.talrania.user.register.lists.platform

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import app.list.BaseListFragment
import app.list.ContainerViewHolder
import app.list.ListSetup
import app.platform.PlatformItem
import app.platform.PlatformViewModel
import androidx.recyclerview.widget.RecyclerView
import com.talrania.R
import com.talrania.user.model.Platform

class PlatformListFragment : BaseListFragment<Platform, PlatformViewModel>() {

    inner class PlatformAdapter : DefaultAdapter() {

        /**
         * Selection state comes from looking up the item's id in selectedIds, and the view model
         * is passed so the item can change it.
         */
        override fun createItemContent(item: Platform, position: Int): PlatformItem = PlatformItem(
            item,
            position,
            viewModel.selectedIds[item.id],
            viewModel
        )

        /**
         * The position parameter is compared with view-type ids: the two platform detail types use
         * item_platform, and every other type uses the header layout.
         */
        override fun getLayoutRes(position: Int): Int = when (position) {
            R.id.platform_details_popular, R.id.platform_details_regular -> R.layout.item_platform
            else -> R.layout.header_platform
        }

        /**
         * Header rows get only their title text; the "regular" header shows the not-popular label,
         * and all other types use the default binding.
         */
        override fun onBindViewHolder(holder: ContainerViewHolder, position: Int) {
            when (getItemViewType(position)) {
                R.id.platform_header_regular -> (holder.itemView.findViewById<View>(R.id.header_platform_title) as TextView).apply {
                    text = getString(R.string.platformes_notPopular_header)
                }
                R.id.platform_header_popular -> (holder.itemView.findViewById<View>(R.id.header_platform_title) as TextView).apply {
                    text = getString(R.string.platformes_popular_header)
                }
                else -> super.onBindViewHolder(holder, position)
            }
        }
    }

    override fun createAdapter(): DefaultAdapter = PlatformAdapter()

    override fun createViewModel() = ViewModelProviders.of(requireActivity()).get(PlatformViewModel::class.java)

    override fun createConfig(): ListSetup = PlatformLayoutManager(requireContext())

    class PlatformLayoutManager(context: Context) : ListSetup(context) {

        override val isSwipeEnabled = false

        // A null animator means list updates appear without change animations.
        override val itemAnimator: RecyclerView.ItemAnimator? = null
    }
}
