/*
 * Hosts a two-page ViewPager: page 0 is MixFragment, titled recent, and page 1 is TopFragment,
 * titled top. Pages are added through childFragmentManager, so their parentFragment is this host.
 * Through it they share the MixSharedViewModel that is also bound to this layout. Each resume
 * reports the "mix_main" screen to TagManager.
 */
package app.mixlist

import app.core.TagManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProviders
import app.databinding.FragmentMixtopBinding
import app.dialog.BaseFragment
import com.talrania.R
import logging.Logger2

class MixHostFragment : BaseFragment() {

    /**
     * Keeps the binding so it can attach TopFragment pages to the pager as page change listeners.
     */
    private class MixPagerAdapter(private val binding: FragmentMixtopBinding, private val host: MixHostFragment, manager: FragmentManager) : FragmentPagerAdapter(manager) {

        /**
         * Any position other than 0 gives TopFragment; with a count of 2, that happens only for 1.
         */
        override fun getItem(position: Int): BaseMixFragment<*> {
            val fragment: BaseMixFragment<*>
            if (position != 0) {
                fragment = TopFragment()
            } else {
                Logger2.log("=====> FragmentPagerAdapter getItem position=$position")
                fragment = MixFragment()
            }
            return fragment
        }

        /**
         * The adapter may hand back an existing fragment, so the listener is removed before it is
         * added. This keeps each TopFragment registered only once.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = super.instantiateItem(container, position)
            if (item is TopFragment) {
                binding.pager.removeOnPageChangeListener(item)
                binding.pager.addOnPageChangeListener(item)
            }
            return item
        }

        override fun getCount(): Int {
            return 2
        }

        override fun getPageTitle(position: Int): String {
            return host.getString(if (position != 0) R.string.mix_tab_top else R.string.mix_tab_recent)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val binding = FragmentMixtopBinding.inflate(layoutInflater, container, false)
        binding.lifecycleOwner = this

        binding.pager.adapter = MixPagerAdapter(binding, this, childFragmentManager)

        // The same instance that child tabs get through ViewModelProviders.of(parent).
        binding.viewModel = ViewModelProviders.of(this).get(MixSharedViewModel::class.java)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        TagManager.newDataLayer().trackScreen(requireActivity(), "mix_main", requireActivity().getLocalClassName())
    }

}
