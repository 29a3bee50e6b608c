/*
 * Shows popular pros through the base pro fragment. Its holder factory inflates
 * item_top_persona_full for every view type, and its view model is shared through the activity.
 */
package popular

import androidx.lifecycle.ViewModelProviders
import com.talrania.R
import app.persona.BaseProFragment

class PopularProsFragment : BaseProFragment<PopularProsViewModel>() {
    override fun createAdapter(): ProHolderFactory = object : ProHolderFactory() {
        override fun getLayoutRes(viewType: Int): Int = R.layout.item_top_persona_full
    }

    override fun createViewModel(): PopularProsViewModel = ViewModelProviders.of(requireActivity()).get(PopularProsViewModel::class.java)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
